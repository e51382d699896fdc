/*
 * load reads the current user from TelnoTixApplication. Only when both the id and the avatar
 * address are non-empty does it ask ProfilePhotoManager to download that avatar under the user's
 * id. Nothing is sent through model, and no listener is registered.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.text.TextUtils;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.ProfilePhotoManager;

/**
 * The signed-in user's picture: load() fetches the avatar that the user's profile names into
 * ProfilePhotoManager, which tells the screens ("USER_PHOTO_DOWNLOAD_SUCCESS").
 */
public class UserDetailModel extends ApiRequest {

	public UserDetailModel(Context context) {
		super(context);
	}

	public void load() {
		TelnoTix_USER user = TelnoTixApplication.getInstance().getUser();
		if (user != null && !TextUtils.isEmpty(user.getId()) && !TextUtils.isEmpty(user.getAvatar_img())) {
			ProfilePhotoManager.getInstance().downloadProfilePhoto(user.getAvatar_img(), user.getId());
		}
	}
}
