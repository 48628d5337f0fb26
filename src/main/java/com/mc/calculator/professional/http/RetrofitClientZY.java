package com.mc.calculator.professional.http;

import u9b1au8836u77e1u7cf4.u7ac8u7229u7675u7c72;

import u9b1au98b1.u7c72u8836u9c45u77e1_2;
import u9b1au98b1.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15;
import u9b1au98b1.u9f98u9c45u7c72u7cf4u8c9cu9c45_2;

public final class RetrofitClientZY extends ZYBaseRetrofitClient {
    public final u7c72u8836u9c45u77e1_2 service$delegate;

    public RetrofitClientZY(final int hostType) {
        // the service is created lazily on first access
        service$delegate = u9f98u9c45u7c72u7cf4u8c9cu9c45_2.鬚鬚鷙貜籲(new u8836u9c45u9f15<ZYApiService>() {
            @Override
            public ZYApiService invoke() {
                return RetrofitClientZY.this.getService(ZYApiService.class, hostType);
            }
        });
    }

    public final ZYApiService getService() {
        return (ZYApiService) service$delegate.getValue();
    }

    @Override
    public void handleBuilder(u7ac8u7229u7675u7c72.u8836u9c45u9f15 builder) {
        builder.籲蠶鱅矡(ZYCookieClass.INSTANCE.getCookieJar());
    }
}
