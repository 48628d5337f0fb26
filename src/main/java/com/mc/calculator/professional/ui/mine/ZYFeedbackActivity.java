/*
 * A feedback form that collects free text, a phone number and a category, and hands them to a
 * FeedbackViewModel obtained through Koin. The radio group keeps feedbackType current, and a text
 * watcher warns once the text reaches 300 characters. The commit button checks the phone number,
 * trims both fields, builds a ZYFeedbackBean and calls submitFeedback. startObserve listens on the
 * view model's result LiveData; for any string it delivers, it shows the string and closes the
 * screen. So the submit path ends in that observer, not in the click handler.
 */
package com.mc.calculator.professional.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import calculator.core.logic.common.util.RegexUtils;

import com.mc.calculator.professional.R;
import com.mc.calculator.professional.bean.ZYFeedbackBean;
import com.mc.calculator.professional.ui.base.ZYBaseVMActivity;
import com.mc.calculator.professional.util.AppUtils;
import com.mc.calculator.professional.util.DeviceUtils;
import com.mc.calculator.professional.util.StatusBarUtil;
import com.mc.calculator.professional.util.StringUtils;
import com.mc.calculator.professional.util.ToastUtils;
import com.mc.calculator.professional.vm.FeedbackViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;

public final class ZYFeedbackActivity extends ZYBaseVMActivity<FeedbackViewModel> {

    /**
     * Starts at 1, the same code the function radio button sets, so that category is sent until
     * another button is checked.
     */
    public int feedbackType = 1;

    @Override
    public FeedbackViewModel initVM() {
        // Koin resolves the view model scoped to this activity. The two nulls mean no qualifier
        // and no construction parameters.
        return (FeedbackViewModel) LifecycleOwnerExtKt.getViewModel(this,
                Reflection.getOrCreateKotlinClass(FeedbackViewModel.class), null, null);
    }

    public final int getFeedbackType() {
        return this.feedbackType;
    }

    public final void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    @Override
    public int setZsLayoutId() {
        return 2131427362;
    }

    @Override
    public void initViewZs(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = findViewById(R.id.rl_top);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_top");
        StatusBarUtil.INSTANCE.setPaddingSmart(this, relativeLayout);
        StatusBarUtil.INSTANCE.darkMode(this);
        TextView textView = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_title");
        textView.setText("意见反馈");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ZYFeedbackActivity.this.finish();
            }
        });
        EditText editText = findViewById(R.id.et_idea);
        // Only onTextChanged acts; the other two callbacks just assert their arguments are
        // non-null.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                EditText editText = findViewById(R.id.et_idea);
                Intrinsics.checkNotNullExpressionValue(editText, "et_idea");
                // The length is read after the change, so the toast appears on every edit that
                // leaves 300 or more characters, including a deletion from 301 down to 300. The
                // text itself is not cut here.
                if (editText.getText().length() >= 300) {
                    ToastUtils.showShort("已达到最大输入限制");
                }
            }
        });
        ((RadioGroup) findViewById(R.id.rg_feedback)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Mapping: function is 1, performance 2, content 3 and other 99. An id outside
                // these leaves the current type unchanged.
                switch (checkedId) {
                    case R.id.rb_content:
                        ZYFeedbackActivity.this.setFeedbackType(3);
                        return;
                    case R.id.rb_function:
                        ZYFeedbackActivity.this.setFeedbackType(1);
                        return;
                    case R.id.rb_other:
                        ZYFeedbackActivity.this.setFeedbackType(99);
                        return;
                    case R.id.rb_performance:
                        ZYFeedbackActivity.this.setFeedbackType(2);
                        return;
                    default:
                        return;
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ZYFeedbackActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                EditText phoneText = findViewById(R.id.et_phone);
                Intrinsics.checkNotNullExpressionValue(phoneText, "et_phone");
                // The phone text must pass two gates: exactly 11 characters, then
                // RegexUtils.isMobile. Failing either one falls through to the invalid-number
                // toast at the end.
                if (phoneText.getText().toString().length() == 11) {
                    EditText mobileText = findViewById(R.id.et_phone);
                    Intrinsics.checkNotNullExpressionValue(mobileText, "et_phone");
                    if (RegexUtils.isMobile(mobileText.getText().toString())) {
                        EditText ideaText = findViewById(R.id.et_idea);

                        // Trim whitespace (chars <= ' ') from both ends
                        String idea = ideaText.getText().toString();
                        int end = idea.length() - 1;
                        boolean startFound = false;
                        int start = 0;
                        // start moves forward past leading chars <= ' ', then end moves back past
                        // trailing ones. For example, "  ab " ends with start 2 and end 3, so
                        // subSequence(2, 4) gives "ab". For an empty or all-blank string, start
                        // ends at the length and end at length-1, so the result is empty.
                        while (start <= end) {
                            boolean isSpace = idea.charAt(!startFound ? start : end) <= ' ';
                            if (!startFound) {
                                if (!isSpace) {
                                    startFound = true;
                                } else {
                                    start++;
                                }
                            } else if (!isSpace) {
                                break;
                            } else {
                                end--;
                            }
                        }
                        // Blank feedback text stops here with the empty-field toast before
                        // anything is built or sent.
                        if (StringUtils.isEmpty(idea.subSequence(start, end + 1).toString())) {
                            ToastUtils.showShort("反馈内容或者联系人不能为空");
                            return;
                        }
                        EditText contactText = findViewById(R.id.et_phone);
                        String phone = contactText.getText().toString();
                        int phoneEnd = phone.length() - 1;
                        boolean phoneStartFound = false;
                        int phoneStart = 0;
                        // The same two-ended trim as above, applied to the phone field.
                        while (phoneStart <= phoneEnd) {
                            boolean phoneIsSpace = phone.charAt(!phoneStartFound ? phoneStart : phoneEnd) <= ' ';
                            if (!phoneStartFound) {
                                if (!phoneIsSpace) {
                                    phoneStartFound = true;
                                } else {
                                    phoneStart++;
                                }
                            } else if (!phoneIsSpace) {
                                break;
                            } else {
                                phoneEnd--;
                            }
                        }
                        if (StringUtils.isEmpty(phone.subSequence(phoneStart, phoneEnd + 1).toString())) {
                            ToastUtils.showShort("反馈内容或者联系人不能为空");
                            return;
                        }
                        EditText confirmPhoneText = findViewById(R.id.et_phone);
                        Intrinsics.checkNotNullExpressionValue(confirmPhoneText, "et_phone");
                        // This is checked on the untrimmed text. If it is not 11 characters, the
                        // empty-field toast is shown instead of submitting.
                        if (confirmPhoneText.getText().toString().length() == 11) {
                            ZYFeedbackBean feedbackBean = new ZYFeedbackBean();
                            // Besides the user's input, the bean carries a fixed app source code,
                            // the current version name and a device id.
                            feedbackBean.setAppSource("zyjsqjsb");
                            feedbackBean.setAppVersion(AppUtils.getAppVersionName());
                            feedbackBean.setDeviceId(DeviceUtils.getUniqueDeviceId());
                            EditText contentText = findViewById(R.id.et_idea);

                            String content = contentText.getText().toString();
                            int contentEnd = content.length() - 1;
                            boolean contentStartFound = false;
                            int contentStart = 0;
                            // The content is read from the field again and trimmed, so the text
                            // sent has no leading or trailing chars <= ' '.
                            while (contentStart <= contentEnd) {
                                boolean contentIsSpace = content.charAt(!contentStartFound ? contentStart : contentEnd) <= ' ';
                                if (!contentStartFound) {
                                    if (!contentIsSpace) {
                                        contentStartFound = true;
                                    } else {
                                        contentStart++;
                                    }
                                } else if (!contentIsSpace) {
                                    break;
                                } else {
                                    contentEnd--;
                                }
                            }
                            feedbackBean.setContent(content.subSequence(contentStart, contentEnd + 1).toString());
                            EditText contactInfoText = findViewById(R.id.et_phone);
                            String contact = contactInfoText.getText().toString();
                            int contactEnd = contact.length() - 1;
                            boolean contactStartFound = false;
                            int contactStart = 0;
                            while (contactStart <= contactEnd) {
                                boolean contactIsSpace = contact.charAt(!contactStartFound ? contactStart : contactEnd) <= ' ';
                                if (!contactStartFound) {
                                    if (!contactIsSpace) {
                                        contactStartFound = true;
                                    } else {
                                        contactStart++;
                                    }
                                } else if (!contactIsSpace) {
                                    break;
                                } else {
                                    contactEnd--;
                                }
                            }
                            // The contact sent is the trimmed phone text, not the raw field value.
                            feedbackBean.setContactInformation(contact.subSequence(contactStart, contactEnd + 1).toString());
                            // Uses the category last set by the radio group, or 1 if none was
                            // checked.
                            feedbackBean.setFeedbackType(getFeedbackType());
                            // Nothing is shown and the activity is not finished here; the outcome
                            // arrives through the LiveData observed in startObserve.
                            getMViewModel().submitFeedback(feedbackBean);
                            return;
                        }
                        ToastUtils.showShort("反馈内容或者联系人不能为空");
                        return;
                    }
                }
                // Reached when the phone text is not 11 characters long or fails isMobile.
                ToastUtils.showShort("请输入正确的手机号码");
            }

        });
    }

    @Override
    public void startObserve() {
        // With this activity as owner, LiveData stops calling the observer once the activity is
        // destroyed. Every string delivered is shown as a toast and the activity then finishes,
        // whatever the message says.
        getMViewModel().getResultLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                ToastUtils.showShort(str);
                ZYFeedbackActivity.this.finish();
            }
        });
    }

    @Override
    public void initZsData() {
    }
}
