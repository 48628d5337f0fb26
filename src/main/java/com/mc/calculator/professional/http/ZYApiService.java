package com.mc.calculator.professional.http;

import com.mc.calculator.professional.bean.ExchangeBean;
import com.mc.calculator.professional.bean.GamesBean;
import com.mc.calculator.professional.bean.SingleRate;
import com.mc.calculator.professional.bean.ZYAgreementConfig;
import com.mc.calculator.professional.bean.ZYCurrency;
import com.mc.calculator.professional.bean.ZYFeedbackBean;
import com.mc.calculator.professional.bean.ZYUpdateBean;
import com.mc.calculator.professional.bean.ZYUpdateRequest;

import java.util.List;
import java.util.Map;

import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45;
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7ac8u7229_2;
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u7c72u8836u9c45u77e1_2;
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8836u9c45u9f15;
import u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u9f15u7229u7c3e_2;

import u9b1au98b1.u9c45u7229u9f15u98b1u9b1au9f15.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98;

public interface ZYApiService {

    @u7ac8u7229_2("jzw/search")
    Object getGamesList(@u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45 Map<String, Object> parameMap, u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super GamesBean> callback);

    @u9f15u7229u7c3e_2("ntyyap/agmbrv/feedback/add.json")
    Object getFeedResult(@u8836u9c45u9f15 ZYFeedbackBean zyfeedbackBean, u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super ZYApiResult<String>> callback);

    @u9f15u7229u7c3e_2("ntyyap/agmbrv/configInfo/list.json") /*版本更新*/
    Object getUpdate(@u8836u9c45u9f15 ZYUpdateRequest versionRequest, u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super ZYApiResult<ZYUpdateBean>> callback);

    @u9f15u7229u7c3e_2("ntyyap/agmbrv/protocol/config/getConfig.json") /*协议*/
    Object getAgreementConfig(u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super ZYApiResult<List<ZYAgreementConfig>>> callback);

    @u7ac8u7229_2("ntyyap/agmbrv/currencyConfig/getList.json")
    Object getCurrencyList(u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super ZYCurrency> callback);

    @u7c72u8836u9c45u77e1_2
    @u9f15u7229u7c3e_2("exchange/convert")
    Object postExchangeRate(@u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98 Map<String, Object> params, u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super ExchangeBean> callback);

    @u7c72u8836u9c45u77e1_2
    @u9f15u7229u7c3e_2("exchange/single")
    Object postSingleRate(@u8c9cu9b1au9dd9.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98 Map<String, Object> params, u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98<? super SingleRate> callback);
}
