/*
 * Lets the user edit a nickname. The field is filled from the "nickname" parameter, and the save
 * label turns grey while the field is empty. Save, or the keyboard's Done action, sends the new
 * name through the presenter and closes the screen on success. Cancel and save clicks first pass
 * through AspectManager.aroundClick inside CancelClickClosure or SaveClickClosure, whose run calls
 * handleCancel or handleSave. initView reads originalNickname, so initParams must run before it,
 * and submitNickname uses the presenter, so doBusiness must run before any submit.
 */
package com.obrinex.account.activity.setnickname;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import analytics.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.ResultCallback;

import com.obrinex.account.AccountResources;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.utils.ToolAlert;
import com.obrinex.utils.StringUtils;

import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;

import org.aspectj.lang.JoinPoint;

public class EcoNickNameActivity extends EcoAccountBaseActivity {

    /**
     * These three fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(AccountResources.id.actionBar)
    EcoActionBar actionBar;
    @BindView(AccountResources.id.lengthPromptTv)
    TextView lengthPromptTv;
    @BindView(AccountResources.id.nickEt)
    EditText nickEt;

    private AccountPresenter presenter;
    /**
     * Compared with the typed text to skip the request when nothing changed. It is null when the
     * parameter is absent.
     */
    private String originalNickname;
	private static JoinPoint.StaticPart saveJoinPoint;
	private static JoinPoint.StaticPart cancelJoinPoint;
	
	static {
		// Join points are built once, when the class loads, before any click can reach
		// onCancelClick or onSaveClick.
		initJoinPoints();
	}
	
	// Static join points for the woven click lambdas of initView
	private static void initJoinPoints()
	{
		// Both static join points describe executions of the two initView click lambdas, so advice
		// sees each click as a run of that lambda with one View argument.
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EcoNickNameActivity.java" , EcoNickNameActivity.class);
		saveJoinPoint = factory.makeSJP("method-execution" , factory.makeMethodSig("1002" , "lambda$initView$1" , "com.obrinex.account.activity.setnickname.EcoNickNameActivity" , "android.view.View" , "v" , "" , "void") , 73);
		cancelJoinPoint = factory.makeSJP("method-execution" , factory.makeMethodSig("1002" , "lambda$initView$0" , "com.obrinex.account.activity.setnickname.EcoNickNameActivity" , "android.view.View" , "v" , "" , "void") , 69);
	}
	
	
	@Override
    public void doBusiness(Context mContext) {
       presenter=new AccountPresenter(mContext);
    }

    @Override
    public void initParams(Bundle params) {
        originalNickname = params.getString("nickname");
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadData() {
        // The watcher reacts only to later edits, which is why initView also sets the starting
        // color itself.
        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonColor(s.length() == 0);
            }
        });
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void initView(View rootView) {
        // Must come first, since the following lines use the bound views.
        ButterKnife.bind(this);

        // The left action is cancel and the right action is save; both go through the aspect
        // wrappers, not straight to the handlers.
        actionBar.setPositionClickListener(EcoActionBar.Position.LEFT, v -> onCancelClick(v));
        actionBar.setPositionClickListener(EcoActionBar.Position.RIGHT, v -> onSaveClick(v));
        nickEt.setText(originalNickname);
        nickEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // Sets the starting color from the pre-filled text, for example grey when no nickname was
        // passed.
        updateSaveButtonColor(nickEt.length() == 0);
    }

	private void onCancelClick(View view)
	{
		try {
			// The runtime join point uses this activity as both this and target, with the clicked
			// view as its only argument.
			JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(cancelJoinPoint, this, this, view);
			AspectManager aspectManager = AspectManager.aspectOf();
			Object[] args = new Object[]{this, view, joinPoint};
			// handleCancel runs only if aroundClick proceeds with the closure, so the aspect can
			// suppress a click entirely.
			aspectManager.aroundClick(new CancelClickClosure(args).linkClosureAndJoinPoint(69648), view);
		} catch (Throwable throwable) {
			// Passes any throwable from the advice through unchanged, including checked ones,
			// without wrapping it.
			throw rethrow(throwable);
		}
	}
	
	/**
	 * Static and given the activity explicitly, because the closure calls it with values taken
	 * from its state array.
	 */
	final static void handleCancel(EcoNickNameActivity activity, View v, JoinPoint joinPoint) {
		EventTracker.with(activity.getHostActivity()).event("PETNAME_CANCEL_BUTTON").send();
		activity.finish();
	}
	
	private void onSaveClick(View view)
	{
		try {
			JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(saveJoinPoint, this, this, view);
			AspectManager aspectManager = AspectManager.aspectOf();
			Object[] args = new Object[]{this, view, joinPoint};
			aspectManager.aroundClick(new SaveClickClosure(args).linkClosureAndJoinPoint(69648), view);
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	
	/**
	 * Logs the save event before submitting, so the event is sent even when the submit then does
	 * nothing, for example with empty text.
	 */
	final static void handleSave(EcoNickNameActivity activity, View v, JoinPoint joinPoint) {
		EventTracker.with(activity.getHostActivity()).event("PETNAME_SAVE_BUTTON").send();
		activity.submitNickname();
	}
	
	private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Done submits and returns true to consume the action; any other action returns false and
        // keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitNickname();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return AccountResources.layout.m_account_activity_nick_name;
    }

    /**
     * Checks run in order: empty text does nothing, unchanged text closes without a request, text
     * with emoji shows a toast, and anything else is sent. For example, with original "Ann",
     * typing "Ann" just finishes.
     */
    private void submitNickname() {
        String newNickname = nickEt.getText().toString();
        if (TextUtils.isEmpty(newNickname)) {
            return;
        }
        // If originalNickname is null, equals returns false, so any non-empty text goes on to the
        // request.
        if(newNickname.equals(originalNickname)){
            finish();
            return;
        }
		
		if(StringUtils.isEmojiContain(newNickname)){
			ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("input_word_hint", "仅支持文字输入"));
			return;
		}

        // A failure shows the error message and leaves the screen open so the user can retry, and
        // only success closes it.
        presenter.verifySmsCode(newNickname, new ResultCallback<Void>()
        {

            @Override
            public void onFailure(ApiError error)
            {
                ToolAlert.showToast(EcoNickNameActivity.this.getHostActivity(), ErrorMessages.getMessage(error));
            }

            @Override
            public void onSuccess(Void result)
            {
                finish();
            }

        });
    }
	
    private void updateSaveButtonColor(boolean isEmpty) {
        // Grey marks the empty state and blue marks text that can be saved.
        int saveTextColor = isEmpty
                ? getResources().getColor(AccountResources.color.color_a7a9ac)
                : getResources().getColor(AccountResources.color.color_005eb8);
        actionBar.setRightTextColor(saveTextColor);
    }

    @Override
    public void onLoginCancelled() {
        // Each label gets a built-in default text to show when no language string is available.
        actionBar.setTitle(getLanguageStringOrDefault("userInfoMainpage_nick_name", "昵称"));
        actionBar.setLeftText(getLanguageStringOrDefault("common_cancel", "取消"));
        actionBar.setRightText(getLanguageStringOrDefault("common_save", "保存"));

        lengthPromptTv.setText(getLanguageStringOrDefault("info_nick_name_limit", "最多输入20位字符"));
    }

    @Override
    public void destroy() {
    }
	
	// Rethrows any throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// T is inferred as an unchecked type at the call site, so checked throwables escape
		// without a throws clause. The return type lets callers write throw rethrow(...).
		throw (T) throwable;
	}

    // The woven click pieces call these bodies by these names.
    static void onCancelClick(EcoNickNameActivity target, View v, JoinPoint joinPoint) { handleCancel(target, v, joinPoint); }
    /**
     * Static overloads with the closure's argument order, which simply forward to handleCancel and
     * handleSave.
     */
    static void onSaveClick(EcoNickNameActivity target, View v, JoinPoint joinPoint) { handleSave(target, v, joinPoint); }
}
