/*
 * Shows the signed-in user's account page. refreshData fetches the account info through
 * AccountPresenter, fills the strips, and stores the mobile, area code, nickname, third-party
 * logins and password flag in fields that onClick later reads to pick and feed the next screen.
 * Tapping the avatar opens a single-image crop gallery; its ImageSelectSubscriber passes the
 * picked path to uploadAvatar, which uploads the compressed bytes and then hands the returned file
 * id and number to queryAccountInfo before redrawing the avatar. One shared LoadingDialog covers
 * both the upload and that query, and logout goes through the presenter with a LogoutCallback.
 */
package com.obrinex.account.activity.mine;

import org.aspectj.lang.JoinPoint;

import com.obrinex.aop.event.TrackEvent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obrinex.account.R;
import com.obrinex.account.R2;
import com.obrinex.account.activity.alterpassword.EcoAlterPasswordActivity;
import com.obrinex.account.activity.bindmobile.EcoBindMobileActivity;
import com.obrinex.account.activity.details.EcoUserInfoDetailsActivity;
import com.obrinex.account.activity.setnickname.EcoNickNameActivity;
import com.obrinex.account.activity.setpassword.EcoSetPasswordActivity;
import com.obrinex.account.base.EcoAccountBaseActivity;
import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.base.ui.EcoActionBar;
import com.obrinex.base.ui.PersonInfoStrip;
import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.econetwork.bean.ThirdLoginState;
import com.obrinex.econetwork.bean.UserAccountInfoBean;
import com.obrinex.econetwork.file.upload.DefaultFileUploader;
import com.obrinex.econetwork.file.upload.UploadCallback;
import com.obrinex.econetwork.file.upload.UploadError;
import com.obrinex.econetwork.file.upload.UploadParams;
import com.obrinex.econetwork.file.upload.UploadResult;
import com.obrinex.route.router.Router;
import com.obrinex.utils.GlideCircleTransform;
import com.obrinex.utils.ImageUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.ToolAlert;
import com.elnolor.rxgallery.RxGallery;
import com.elnolor.rxgallery.imageloader.ImageLoaderType;

import app.config3.DeviceInfo2;
import app.config3.UserSession;
import app.log.LogManager;
import analytics.EventTracker;
import callback.ResultCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EcoPersonInfoActivity extends EcoAccountBaseActivity {


	@TrackEvent(eventId = "USERINFOMAINPAGE_RETURN_BUTTON")
	@BindView(R2.id.actionbar_left)
	FrameLayout actionbarLeft;

	@BindView(R2.id.arraw_iv)
	ImageView avatarIv;
	@BindView(R2.id.avatarTV)
	TextView avatarTv;
	@BindView(R2.id.ll_all_info)
	LinearLayout llAllInfo;
	@BindView(R2.id.my_address)
	PersonInfoStrip myAddress;
	private AccountPresenter userPresenter;

	/**
	 * Set by each successful refresh and passed to EcoBindMobileActivity as CurrentMobileAreaNo,
	 * with mobile as CurrentMobile.
	 */
	private String mobileAreaNo;
	private String mobile;
	/**
	 * Null or empty means not set: the strip then shows a prompt, and EcoNickNameActivity starts
	 * without a nickname extra.
	 */
	private String nickname;

	/**
	 * Null until a refresh succeeds; while it is null, a tap on the third-account strip does
	 * nothing.
	 */
	private List<ThirdLoginState> thirdLoginList;


	/**
	 * Set once in initParams. It decides which strips show and whether taps on the mobile strip
	 * act.
	 */
	private boolean isOverseas;

	@BindView(R2.id.actionbar)
	EcoActionBar actionBar;
	@BindView(R2.id.tv_logout)
	TextView tvLogout;
	@BindView(R2.id.password_strip)
	PersonInfoStrip passwordStrip;
	@BindView(R2.id.mobile_email_strip)
	PersonInfoStrip mobileEmailStrip;
	@BindView(R2.id.nickname_strip)
	PersonInfoStrip nickNameStrip;
	@BindView(R2.id.details_strip)
	PersonInfoStrip detailsStrip;
	@BindView(R2.id.username_strip)
	PersonInfoStrip usernameStrip;
	@BindView(R2.id.third_account_strip)
	PersonInfoStrip thirdAccountStrip;

	/**
	 * Created lazily by showLoading and reused by every later upload.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Stays false until a refresh reports a password, so a tap before that opens
	 * EcoSetPasswordActivity.
	 */
	private boolean hasPassword = false;

	@Override
	public int getLayoutId() {
		return R.layout.m_account_activity_person_info;
	}

	@Override
	public View createContentView() {
		return null;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void refreshData() {
		// userPresenter must already exist here. On failure the whole info block is hidden; on a
		// null result the views keep what they showed before.
		userPresenter.fetchUserAccountInfo(new ResultCallback<UserAccountInfoBean>() {
			@Override
			public void onFailure(ApiError apiError) {
				llAllInfo.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(UserAccountInfoBean result) {
				if (result == null) {
					return;
				}
				mobileAreaNo = result.getMobileAreaNo();
				mobile = result.getMobile();

				avatarTv.setText(getLanguageString("userInfoMainpage_head_photo"));
				usernameStrip.setLabel(getLanguageString("userInfoMainpage_userName_text"));
				usernameStrip.setContent(result.getUserName());

				nickNameStrip.setLabel(getLanguageStringOrDefault("userInfoMainpage_nick_name","昵称"));
				nickname = result.getNickname();
				if (TextUtils.isEmpty(nickname)) {
					nickNameStrip.setContent(getLanguageStringOrDefault("info_please_setup","请设定"));//请设定
				} else {
					nickNameStrip.setContent(nickname);
				}


				tvLogout.setText(getLanguageString("userInfoMainpage_logout_button"));
				//set password
				passwordStrip.setLabel(getLanguageString(result.hasPassword() ? "robotlanid_10350":"setPasswordByPhone_setPassword_text"));
				// Read by onClick: true opens EcoAlterPasswordActivity, false opens
				// EcoSetPasswordActivity. The label above follows the same flag.
				hasPassword = result.hasPassword();
				if (isOverseas) {
					if(!StringUtils.isEmpty(result.getEmail())){
						setMobileEmailStripVisible(true);
						mobileEmailStrip.setLabel(getLanguageString("userInfoMainpage_email_text"));
						mobileEmailStrip.setContent(result.getEmail());
						mobileEmailStrip.setShowNextArrow(false);
						mobileEmailStrip.setClickable(false);
					}else if(!StringUtils.isEmpty(result.getMobile())){
						setMobileEmailStripVisible(true);
						mobileEmailStrip.setLabel(getLanguageString("userInfoMainpage_mobile_text"));
						mobileEmailStrip.setContent(mobile);
						mobileEmailStrip.setShowNextArrow(false);
						mobileEmailStrip.setClickable(false);
					}else {
						setMobileEmailStripVisible(false);
					}

				} else {
					setMobileEmailStripVisible(true);
					mobileEmailStrip.setLabel(getLanguageString("userInfoMainpage_mobile_text"));
					if(!StringUtils.isEmpty(result.getMobile())) {
						String content = isOverseas ? mobile : result.getObfuscatedMobile();
						mobileEmailStrip.setContent(content);
					}else {
						mobileEmailStrip.setContent(getLanguageString("userInfoMainpage_mobile_noBound"));//未绑定
					}


					detailsStrip.setVisibility(View.VISIBLE);

				}

				// Kept only for the third-account screen launched from onClick.
				thirdLoginList = result.getThirdLoginInfoList();
				// With no avatar URL, the image already in avatarIv stays.
				if (!TextUtils.isEmpty(result.getHeadIco())) {
					Glide.with(getHostActivity())
							.load(Uri.parse(result.getHeadIco()))
							.placeholder(R.mipmap.m_account_ph_avatar)
							.transform(new GlideCircleTransform(getHostActivity()))
							.into(avatarIv);

				}
				llAllInfo.setVisibility(View.VISIBLE);

				// This runs last, so the username, details, address and third-account strips end
				// hidden even where this callback or initView made them visible.
				hideUnusedViews();
			}
		},true);


	}
	/**
	 * arraw_iv is the view bound as avatarIv. It is made INVISIBLE rather than GONE, so it keeps
	 * its space in the layout. The avatar row is made non-clickable.
	 */
	protected  void hideUnusedViews(){
		usernameStrip.setVisibility(View.GONE);
		detailsStrip.setVisibility(View.GONE);
		myAddress.setVisibility(View.GONE);
		thirdAccountStrip.setVisibility(View.GONE);
		findViewById(R.id.arraw_iv).setVisibility(View.INVISIBLE);
		findViewById(R.id.avatarRl).setClickable(false);
	}
	@Override
	public void destroy() {

	}

	@Override
	public void doBusiness(Context mContext) {
		// Must run before refreshData, onClick or onAvatarUploaded, because all three use
		// userPresenter.
		userPresenter = new AccountPresenter(mContext);
	}

	@Override
	public void initParams(Bundle parms) {
		Locale defaultLocal = Locale.CHINA;
		// Locale.CHINA's country is CN, so a deviceId of "cn" or "CN" gives false and any other
		// value gives true.
		isOverseas = !defaultLocal.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId);
	}

	@Override
	public void initView(View mContentView) {
		// Must come first: every bound view field is null until this runs, and the call also
		// attaches onClick to the listed ids.
		ButterKnife.bind(this);
		actionBar.setLeftImage(R.drawable.selector_actionbar_back_button,
				v -> {
					finish();
		});

		if (isOverseas) {
			thirdAccountStrip.setVisibility(View.GONE);
			myAddress.setVisibility(View.GONE);
		} else {
			mobileEmailStrip.setShowNextArrow(true);
			myAddress.setVisibility(View.VISIBLE);
		}

		// The info block stays hidden until a refresh succeeds.
		llAllInfo.setVisibility(View.GONE);
		hideUnusedViews();

	}

	@OnClick({R2.id.avatarRl, R2.id.tv_logout, R2.id.password_strip, R2.id.mobile_email_strip, R2.id.third_account_strip, R2.id.nickname_strip, R2.id.details_strip, R2.id.my_address})
	public void onClick(View view) {
		if (view.getId() == R.id.tv_logout) {
			EventTracker.with(this)
					.event("USERINFOMAINPAGE_LOGOUT")
					.send();
			userPresenter.logout(new LogoutCallback(this));
		} else if (view.getId() == R.id.avatarRl) {
			EventTracker.with(getHostActivity())
					.event("USERINFOMAINPAGE_PHOTO_BUTTON")
					.send();
			RxGallery.with(this)
					.image()
					.radio()
					.crop()
					.imageLoader(ImageLoaderType.GLIDE)
					.subscribe(new ImageSelectSubscriber(this))
					.openGallery();
		} else if (view.getId() == R.id.password_strip) {
			// Both branches send the same event; only the target screen differs.
			if(hasPassword){
				EventTracker.with(getHostActivity())
						.event("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT")
						.send();
				launcher.start(EcoAlterPasswordActivity.class);
			}
				else {
				EventTracker.with(getHostActivity())
						.event("USERINFOMAINPAGE_CHANGEPASSWORD_TEXT")
						.send();
				launcher.start(EcoSetPasswordActivity.class);
			}
		} else if (view.getId() == R.id.mobile_email_strip) {
			// Overseas rows are read-only, so taps on them do nothing.
			if (!isOverseas) {
				EventTracker.with(getHostActivity())
						.event("USERINFOMAINPAGE_MOBILE_BUTTON")
						.send();
				launcher.putString("CurrentMobileAreaNo", mobileAreaNo);
				launcher.putString("CurrentMobile", mobile);
				launcher.start(EcoBindMobileActivity.class);
			}
		} else if (view.getId() == R.id.third_account_strip) {
			if (thirdLoginList != null) {
				// Copied into a new ArrayList for the parcelable list extra.
				launcher.putParcelableList("ThirdLoginList", new ArrayList<>(thirdLoginList));
				launcher.start(EcoThirdAccountActivity.class);
			}
		} else if (view.getId() == R.id.nickname_strip) {
			EventTracker.with(getHostActivity())
					.event("USERINFOMAINPAGE_PETNAME_BUTTON")
					.send();
			// With an empty nickname, no extra is put.
			if (!TextUtils.isEmpty(nickname)) {
				launcher.putString("nickname", nickname);
			}
			launcher.start(EcoNickNameActivity.class);
		} else if (view.getId() == R.id.details_strip) {
			EventTracker.with(getHostActivity())
					.event("USERINFOMAINPAGE_PERSONINFORMATION_BUTTON")
					.send();
			launcher.start(EcoUserInfoDetailsActivity.class);
		} else if (view.getId() == R.id.my_address) {
			EventTracker.with(getHostActivity())
					.event("USERINFOMAINPAGE_ADDRESS_BUTTON")
					.send();
			Router.INSTANCE.build(this.getHostActivity(), "app/myAddresses").navigate();
		}
	}


	/**
	 * Dismisses only a dialog that is showing. State loss is allowed so the call still works after
	 * the activity's state is saved.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowingDialog()) {
				loadingDialog.dismissAllowingStateLoss();
			}
		}
	}

	/**
	 * Adds the same dialog fragment under the tag loadingDialog on each call. It cannot be
	 * cancelled, so only dismissLoading removes it.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog();
			loadingDialog.setCancelable(false);
		}
		getSupportFragmentManager()
				.beginTransaction()
				.add(loadingDialog, "loadingDialog")
				.commitAllowingStateLoss();

	}


	/**
	 * Fills the action bar title and the strip labels from the language table. The address label
	 * falls back to a Chinese default.
	 */
	@Override
	public void onLoginCancelled() {
		actionBar.setTitle(getLanguageString("userInfoMainpage_userInfo_text"));
		nickNameStrip.setLabel(getLanguageString("userInfoMainpage_nick_name"));//昵称
		detailsStrip.setLabel(getLanguageString("userInfoMainpage_user_info"));
		thirdAccountStrip.setLabel(getLanguageString("settingsMainpage_thirdAccount_text"));
		usernameStrip.setLabel(getLanguageString("userInfoMainpage_userName_text"));
		myAddress.setLabel(getLanguageStringOrDefault("settingsMainpage_address_text","我的收货地址"));//我的收货地址
	}


	/**
	 * Package-private so that ImageSelectSubscriber can call it.
	 */
	final void uploadAvatar(final String imgPath) {
		LogManager.debug("EcoPersonInfoActivity", "imgPath=" + imgPath);
		File file = new File(imgPath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Subsamples the image while decoding, to cut memory before the JPEG compression.
		options.inSampleSize = 3;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		byte[] upData = ImageUtils.compressToJpegBytes(bitmap);
		// The dialog appears only after compression. On success it stays up until the query in
		// onAvatarUploaded returns.
		showLoading();
		DefaultFileUploader.getInstance().uploadBytes(this, upData, new UploadCallback() {
			@Override
			public void onSuccess(UploadResult uploadResult) {
				onAvatarUploaded(uploadResult);
			}

			@Override
			public void onProgress(String filePath, int progress) {

			}

			@Override
			public void onError(UploadError error) {
				// An upload error ends the flow here with a toast, and no account query follows.
				dismissLoading();
				ToolAlert.showToast(getHostActivity(),error.getMessage());

			}
		}, new UploadParams(UserSession.accessToken, UserSession.userId, file.getName(), UploadParams.FileScene.USER_HEAD_IMG));

	}



	private void onAvatarUploaded(UploadResult uploadResult) {
		// Either outcome dismisses the dialog. Only success shows a toast and reloads the avatar
		// from the returned headIco.
		userPresenter.queryAccountInfo(uploadResult.getFileId(), uploadResult.getFileNo(), new ResultCallback<UserAccountInfoBean>() {
			@Override
			public void onFailure(ApiError apiError) {
				dismissLoading();
			}

			@Override
			public void onSuccess(UserAccountInfoBean result) {
				dismissLoading();
				ToolAlert.showToast(getHostActivity(),getLanguageStringOrDefault("head_photo_success","修改成功"));
				Glide.with(getHostActivity())
						.load(Uri.parse(result.getHeadIco()))
						.placeholder(R.mipmap.m_account_ph_avatar)
						.transform(new GlideCircleTransform(getHostActivity()))
						.into(avatarIv);

			}
		});


	}

	private void setMobileEmailStripVisible(boolean visible) {
		if (visible) {
			mobileEmailStrip.setVisibility(View.VISIBLE);
		} else {
			mobileEmailStrip.setVisibility(View.GONE);
		}
	}

    // The woven click pieces call these bodies by these names.
    static void handleClick(EcoPersonInfoActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Forwards to onClick; the join point is ignored.
     */
    static void handleViewClick(EcoPersonInfoActivity target, View v, JoinPoint joinPoint) { target.onClick(v); }
    /**
     * Closes the screen; the view and the join point are ignored.
     */
    static void finishActivity(EcoPersonInfoActivity target, View v, JoinPoint joinPoint) { target.finish(); }
}
