/*
 * Shows and edits the signed-in user's profile: avatar, nickname, account id and, when
 * DeviceInfo2.deviceId equals the country code of Locale.CHINA, a tip and a more-info row.
 * doBusiness fetches the account and keeps it in userInfo, which later nickname and avatar changes
 * compare against or replace. Back-icon and avatar-row clicks each build an AspectJ join point and
 * a closure handed to AspectManager, and the closure calls back into handleBackClick or
 * handlePhotoClick. Leaving goes through saveNickname, which finishes the activity unless a
 * nickname error keeps the user here; a new avatar goes from gallery to JPEG bytes, upload, then
 * account update.
 */
package com.obrinex.account.activity.mine.brironia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ResultCallback;
import com.bumptech.glide.Glide;
import com.obrinex.account.R;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.common_utils.utils.TipPopup;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.file.upload.DefaultFileUploader;
import com.obrinex.econetwork.file.upload.UploadCallback;
import com.obrinex.econetwork.file.upload.UploadError;
import com.obrinex.econetwork.file.upload.UploadParams;
import com.obrinex.econetwork.file.upload.UploadResult;
import com.obrinex.permissions.utils.PermissionUtils;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.GlideCircleTransform;
import com.obrinex.utils.ImageUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.ToolAlert;
import com.elnolor.rxgallery.RxGallery;
import com.elnolor.rxgallery.imageloader.ImageLoaderType;
import com.elnolor.rxgallery.rxbus.RxBusResultDisposable;
import com.elnolor.rxgallery.ui.fragment.MediaGridFragment;
import com.obrinex.econetwork.retrofit.error.ApiError;
import error.ErrorMessages;
import com.elnolor.rxgallery.bus.event.ImageResultEvent;
import app.log.LogManager;
import permission.PermissionOption;
import picker.MediaPickCallback;
import app.config3.DeviceInfo2;
import app.config3.UserSession;
import tracking.EventReporter;
import analytics.EventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrironiaPersonInfoActivity extends EcoAccountBaseActivity {
    protected EcoActionBar actionBar;
    protected RelativeLayout headerLayout;
    protected TextView headerTitle;
    protected ImageView avatarView;
    protected TextView nickNameLabel;
    protected EditText nickNameInput;
    private TextView brironiaIdLabel;
    private TextView brironiaIdValue;

    /**
     * Created in doBusiness; saveNickname and saveHeadImage call it, so they depend on doBusiness
     * having run.
     */
    protected AccountPresenter presenter;
    protected LoadingDialog loadingDialog;
    protected Handler handler;
    /**
     * Account data from the last successful fetch or avatar update; it is null until then, and
     * isNickChanged treats null as no change, so backing out before the fetch just finishes.
     */
    protected UserAccountInfoBean userInfo;
    /*无法读取到昵称时，默认展示*/
    protected String defaultNickname;

    @Override
    public void initParams(Bundle arguments) {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View view) {
        handler = new Handler();
        actionBar = findViewById(R.id.actionbar);
        headerLayout = findViewById(R.id.rl_header);
        headerTitle = findViewById(R.id.tv_header);
        avatarView = findViewById(R.id.iv_header);
        nickNameLabel = findViewById(R.id
                .tv_nick_name);
        nickNameInput = findViewById(R.id.et_nick_name);
        brironiaIdLabel = findViewById(R.id
                .tv_brironia_id);
        brironiaIdValue = findViewById(R.id.tv_brironia_id_content);
        // These views are declared near the end of the class but assigned here with the rest.
        brironiaIdTipsView = findViewById(R.id.tv_brironia_id_tips);
        moreInfoLayout =  findViewById(R.id.rl_more_info);
        moreInfoLabel = findViewById(R.id
                .tv_more_info);
        moreInfoContent = findViewById(R.id.tv_more_info_content);
        moreInfoDivider = findViewById(R.id.view_more_info);
        TextView tvRight = actionBar.getTextView(EcoActionBar.Position.RIGHT);
        tvRight.setTypeface(tvRight.getTypeface(), Typeface.BOLD);

    }

    @Override
    public void loadData() {
        // The back icon goes through onBackIconClick and its aspect closure, while the system back
        // key calls handleBack directly.
        actionBar.setLeftImage(R.mipmap.icon_back, this::onBackIconClick);
        nickNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field shows defaultNickname as a hint, matching what doBusiness
                // does for an account without a nickname.
                if (TextUtils.isEmpty(s.toString())) {
                    nickNameInput.setHint(defaultNickname);
                }
                // 输入长度超过20个字符后提示
                if (s.toString().length() > 20) {
                    // A new popup appears on every change that leaves more than 20 characters, so
                    // typing a 22-character name one key at a time shows it twice; saveNickname
                    // enforces the same limit.
                    final TipPopup tipPopup = new TipPopup(BrironiaPersonInfoActivity.this);
                    tipPopup.show(BrironiaPersonInfoActivity.this, getLanguageString("info_nick_name_limit"), TipPopup.POSITION_TOP);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The avatar row reaches handlePhotoClick through onHeaderClick and PhotoClickClosure; the
        // more-info text uses MoreInfoClickListener, which keeps this activity for opening its
        // page.
        headerLayout.setOnClickListener(this::onHeaderClick);
        moreInfoContent.setOnClickListener(new MoreInfoClickListener(this));

    }

    private void onBackIconClick(View view) {
        try {
            // backClickJoinPoint is set in the static initializer, so it exists before any click;
            // the array packs activity, view and join point in the order BackClickClosure.run
            // casts them.
            JoinPoint joinPoint = Factory.makeJP(backClickJoinPoint, this, this, view);
            AspectManager.getInstance().execute(new BackClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // rethrow never returns; writing it as a throw keeps the catch block ending in a
            // throw, while the original throwable, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Body run by BackClickClosure; the join point is not used and the result of handleBack is
     * dropped.
     */
    static final void handleBackClick(BrironiaPersonInfoActivity activity, View view, JoinPoint joinPoint) {
        activity.handleBack();
    }

    private void onHeaderClick(View view) {
        try {
            // Same flow as onBackIconClick, using headerClickJoinPoint and PhotoClickClosure,
            // whose run reaches handlePhotoClick.
            JoinPoint joinPoint = Factory.makeJP(headerClickJoinPoint, this, this, view);
            AspectManager.getInstance().execute(new PhotoClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body run by PhotoClickClosure: records the click, then asks for the photo permission;
     * PhotoPermissionCallback opens the gallery on grant or shows the permission dialog when
     * asking again is blocked.
     */
    static final void handlePhotoClick(BrironiaPersonInfoActivity activity, View view, JoinPoint joinPoint) {
        EventTracker.getInstance().onEvent("USERINFOMAINPAGE_PHOTO_BUTTON");
        PermissionUtils.requestPermission(activity, PermissionOption.PHOTO, new PhotoPermissionCallback(activity));
    }

    /**
     * Shared by the back icon and the system back key. Tracking tells a cancel while the nickname
     * field has focus apart from a plain return, then saveNickname decides whether the screen
     * closes; the returned true does not depend on that outcome.
     */
    protected boolean handleBack() {
        if(nickNameInput.isFocused()){
            EventTracker.getInstance().onEvent("PETNAME_CANCEL_BUTTON");
        }else {
            EventTracker.getInstance().onEvent("USERINFOMAINPAGE_RETURN_BUTTON");
        }
        saveNickname();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key closes the screen only through the
        // finish calls inside saveNickname; a nickname over 20 characters or with emoji keeps it
        // open.
        this.handleBack();
    }

    @Override
    public void doBusiness(Context mContext) {
        presenter = new AccountPresenter(mContext);
        presenter.fetchUserAccountInfo(new ResultCallback<UserAccountInfoBean>() {
            @Override
            public void onSuccess(UserAccountInfoBean data) {
                // A null result leaves userInfo and the fields untouched; errors are ignored as
                // well, so the screen keeps its hints.
                if (data == null) {
                    return;
                }
                userInfo = data;
                // An empty nickname shows defaultNickname only as a hint, leaving the field text
                // empty so isNickChanged sees no change unless the user types.
                if (TextUtils.isEmpty(data.getNickname())) {
                    nickNameInput.setHint(defaultNickname);
                } else {
                    nickNameInput.setText(data.getNickname());
                }
                brironiaIdValue.setText(data.getUserName());
                loadHeadIcon(data);
            }

            @Override
            public void onError(ApiError error) {

            }
        }, true);
    }

    protected void openGalleryPicker() {
        // PhotoPermissionCallback.onGrant calls this. It opens a single-pick image gallery with a
        // square 1:1 crop and no camera entry; the subscribed onEvent is empty, and the picked
        // file arrives through the callback set below instead.
        EventReporter.get(getHostActivity()).event("USERINFOMAINPAGE_PHOTO_BUTTON").report();
        RxGallery.with(this)
                .image()
                .radio()
                .crop()
                .cropAspectRatio(1f, 1f)
                .cropHideBottomControls(true)
                .hideCamera()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageResultEvent>() {
                    @Override
                    protected void onEvent(ImageResultEvent event) {

                    }
                })
                .openGallery();
        // Set on MediaGridFragment through a static method rather than on this gallery instance;
        // shouldIntercept answers true on every call.
        MediaGridFragment.setMediaPickCallback(new MediaPickCallback() {

            @Override
            public boolean shouldIntercept() {
                return true;
            }

            @Override
            public void onResult(Object data) {
                // Only a File result is uploaded, by its absolute path; null and any other type
                // are ignored.
                if (data == null) {
                    return;
                }
                if (data instanceof File) {
                    uploadHeadImage(((File) data).getAbsolutePath());
                }
            }

        });
    }

    /**
     * Shows or hides the soft keyboard for the nickname field and rewrites its text. With editing
     * true, nicknameStr is always empty, so the field is cleared and the cursor placed at 0
     * whichever branch runs. With editing false, the current text is written back, or
     * defaultNickname if the field is empty.
     */
    protected void setNickEditing(boolean editing) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (editing) {
            manager.showSoftInput(nickNameInput, InputMethodManager.SHOW_FORCED);
        } else {
            manager.hideSoftInputFromWindow(nickNameInput.getWindowToken(), 0);
        }
        String nicknameStr = editing ? "" : nickNameInput.getText()
                .toString();
        if (editing) {
            if (nicknameStr.equals(defaultNickname)) {
                nickNameInput.setText(null);
                nickNameInput.setSelection(0);
            } else {
                nickNameInput.setText(nicknameStr);
                nickNameInput.setSelection(nicknameStr.length());
            }
            nickNameInput.requestFocus();
        } else {
            if (TextUtils.isEmpty(nicknameStr)) {
                nickNameInput.setText(defaultNickname);
            } else {
                nickNameInput.setText(nicknameStr);
            }
        }
    }

    /**
     * Runs on every back action and decides whether the screen closes. Example: an empty field
     * finishes at once; a 21-character name shows the limit toast and stays; an unchanged name
     * finishes after leaving edit state; a changed name without emoji is sent, and the screen
     * finishes on both success and error.
     */
    private void saveNickname() {
        final String nickname = nickNameInput.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            finish();
            return;
        }
        if (nickname.length() > 20) {
            ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault
                    ("info_nick_name_limit", "最多输入20位字符"));
            return;
        }
        // The field is non-empty here, so setNickEditing(false) writes the same text back and
        // hides the keyboard before the comparison.
        setNickEditing(false);
        EventTracker.getInstance().onEvent("PETNAME_SAVE_BUTTON");
        if (isNickChanged()) {
            if (TextUtils.isEmpty(nickname)) {
                finish();
                return;
            }
            // A name with emoji stays on screen with a toast and is never sent.
            if (StringUtils.containsEmoji(nickname)) {
                ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("input_word_hint", "仅支持文字输入"));
                return;
            }
            //修改昵称
            presenter.verifySmsCode(nickname, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // The cached userInfo takes the new nickname so later comparisons see it.
                    userInfo.setNickname(nickname);
                    ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault
                            ("lang_200611_150804_m23u", "修改成功"));
                    finish();
                }

                @Override
                public void onError(ApiError error) {
                    ToolAlert.showToast(getHostActivity(), ErrorMessages.getMessage(error));
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Compares the field with the fetched nickname. Examples: stored empty and typed "Ann" gives
     * true; stored "Ann" and typed "Ann" gives false; stored "Ann" and field empty gives true;
     * both empty, or userInfo still null, gives false.
     */
    protected boolean isNickChanged() {
        String nickname = nickNameInput.getText().toString();
        if (userInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(userInfo.getNickname())
                && !TextUtils.isEmpty(nickname)) {
            return true;
        } else if (!TextUtils.isEmpty(userInfo.getNickname())
                && !userInfo.getNickname().equals(nickname)) {
            return true;
        }
        return false;
    }

    /**
     * 加载头像
     */
    protected void loadHeadIcon(UserAccountInfoBean infoBean) {
        // The head icon string is parsed as a URI; the logo shows as the placeholder until Glide
        // loads the image, and the circle transform crops it round.
        Glide.with(getHostActivity()).load(Uri.parse(infoBean.getHeadIco()))
                .placeholder(R.mipmap.brironia_logo)
                .transform(new GlideCircleTransform(getHostActivity()))
                .into(avatarView);
    }

    protected void dismissLoading() {
        // Dismisses only a dialog that exists and is showing, allowing state loss so a callback
        // arriving after the activity saved its state does not throw.
        if (loadingDialog != null && loadingDialog.isShowingDialog()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    protected void showLoading() {
        // One LoadingDialog is created on first use and reused for every later upload; it is
        // cancelable and is added through a transaction with state loss allowed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setCancelable(true);
        }
        getSupportFragmentManager().beginTransaction().add(loadingDialog, "loadingDialog").commitAllowingStateLoss();
    }

    /**
     * Decodes the picked file at a reduced size (sample size 3), compresses it to JPEG bytes and
     * uploads them with the session's access token and user id, the file name and the head-image
     * scene. The loading dialog stays up until the upload fails or, on success, until
     * saveHeadImage gets its answer.
     */
    protected void uploadHeadImage(String imgPath) {
        LogManager.debug("EcoPersonInfoActivity", "imgPath=" + imgPath);
        File f = new File(imgPath);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 3;
        Bitmap bm = BitmapFactory.decodeFile(f.getPath(), opt);
        byte[] photoBuffer = ImageUtils.compressToJpegBytes(bm);

        showLoading();
        DefaultFileUploader.getInstance().uploadBytes(this, photoBuffer,
                new UploadCallback() {
                    @Override
                    public void onError(UploadError error) {
                        // Upload errors only close the dialog; no message is shown and userInfo
                        // stays as it was.
                        dismissLoading();
                    }

                    @Override
                    public void onProgress(String fileId, int progress) {
                    }

                    @Override
                    public void onSuccess(UploadResult uploadResult) {
                        saveHeadImage(uploadResult);
                    }
                },
                new UploadParams(UserSession.accessToken,
                        UserSession.userId, f.getName(),
                        UploadParams.FileScene.USER_HEAD_IMG));
    }

    protected void saveHeadImage(UploadResult uploadResult) {
        // Sends the uploaded file's id and number to the presenter; the reply replaces userInfo
        // entirely and the avatar is reloaded from its head icon.
        presenter.queryAccountInfo(uploadResult.getFileId(), uploadResult.getFileNo(), new ResultCallback<UserAccountInfoBean>() {
            @Override
            public void onSuccess(UserAccountInfoBean userAccountInfoBean) {
                dismissLoading();
                userInfo = userAccountInfoBean;
                ToolAlert.showToast(getHostActivity(), getLanguageStringOrDefault("lang_200508_093115_ywEZ", "修改成功"));
                loadHeadIcon(userAccountInfoBean);
            }

            @Override
            public void onError(ApiError error) {
                dismissLoading();
            }
        });
    }


    @Override
    public void destroy() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.m_account_activity_person_info_brironia;
    }

    @Override
    public void onLoginCancelled() {
        // Fills the labels from language strings and sets defaultNickname, which the nickname hint
        // and setNickEditing read; the more-info label is a fixed string. The tip and more-info
        // rows are shown only for the matching device value and hidden otherwise.
        defaultNickname = getLanguageString("lang_200115_190731_7n01");
        actionBar.setTitle(getLanguageString("lang_220718_133013_yFWt"));
        headerTitle.setText(getLanguageString("userInfoMainpage_head_photo"));
        nickNameLabel.setText(getLanguageString("userInfoMainpage_nick_name"));
        brironiaIdLabel.setText(getLanguageString("lang_200508_093115_535D"));
        moreInfoLabel.setText("更多信息");
        moreInfoContent.setText(getLanguageString("lang_220624_150944_Vb3U"));
        if (Locale.CHINA.getCountry().equals(DeviceInfo2.deviceId)) {
            final String sourceString = MultiLangBuilder.getInstance().getString("lang_220624_150942_0Ksy");
            String sourceTemp = "";
            if(!TextUtils.isEmpty(sourceString)){
                String clickUrl = "";
                // The look-behind and look-ahead take the text between [url] and [/url] without
                // the tags; the loop keeps the last match, trimmed.
                final Pattern url_pattern = Pattern.compile("(?<=\\[url]).+(?=\\[/url])");
                final Matcher url_matcher = url_pattern.matcher(sourceString);
                while (url_matcher.find()) {
                    clickUrl = url_matcher.group().trim();
                }
                // Keeps the text before the first [url] and appends the link text in a dark font
                // tag. Example: "Read [url]terms[/url]" gives "Read " followed by "terms" wrapped
                // in the font tag, which Html.fromHtml renders as styled text.
                final int index = sourceString.indexOf("[url]");
                sourceTemp = sourceString.substring(0, index)
                        + "<font color=\"#212020\">" + clickUrl + "</font>";
            }
            // An empty source string leaves sourceTemp empty, so the tip view is shown with no
            // text.
            brironiaIdTipsView.setText(Html.fromHtml(sourceTemp));
            brironiaIdTipsView.setVisibility(View.VISIBLE);
            moreInfoLayout.setVisibility(View.VISIBLE);
            moreInfoDivider.setVisibility(View.VISIBLE);
        }else {
            brironiaIdTipsView.setVisibility(View.GONE);
            moreInfoLayout.setVisibility(View.GONE);
            moreInfoDivider.setVisibility(View.GONE);
        }
    }
    private TextView brironiaIdTipsView;
    private RelativeLayout moreInfoLayout;
    private TextView moreInfoLabel;
    private View moreInfoDivider;
    private TextView moreInfoContent;

    /**
     * Static descriptors for the two click join points, filled once by ajc$preClinit from the
     * static initializer and read by makeJP on each click.
     */
    private static JoinPoint.StaticPart headerClickJoinPoint;
    private static JoinPoint.StaticPart backClickJoinPoint;

    private static void ajc$preClinit() {
        Factory factory = new Factory("BrironiaPersonInfoActivity.java", BrironiaPersonInfoActivity.class);
        headerClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initListener$1", "com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity", "android.view.View", "view", "", "void"), 203);
        backClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initListener$0", "com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity", "android.view.View", "view", "", "void"), 171);
    }

    static {
        BrironiaPersonInfoActivity.ajc$preClinit();
    }

    // Rethrows any throwable from the aspect call without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void dispatchBackClick(BrironiaPersonInfoActivity target, View v, JoinPoint joinPoint) { handleBackClick(target, v, joinPoint); }
    /**
     * Same pattern as dispatchBackClick, forwarding to handlePhotoClick with its arguments
     * unchanged.
     */
    static void dispatchPhotoClick(BrironiaPersonInfoActivity target, View v, JoinPoint joinPoint) { handlePhotoClick(target, v, joinPoint); }
}
