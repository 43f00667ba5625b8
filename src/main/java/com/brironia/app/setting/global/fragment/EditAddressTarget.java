/*
 * Route callback for the address editor. On code 0 it uses a non-empty receiveId in the returned
 * bundle to remove that row locally and re-check the empty view. Otherwise it reloads the list
 * from page 1.
 */
package com.brironia.app.setting.global.fragment;

import android.text.TextUtils;

import com.obrinex.route.router.RouteCallback;

import app.robot.message.MessageHolder;

class EditAddressTarget extends RouteCallback {

    final EcoMyAddressesFragment owner;

    EditAddressTarget(EcoMyAddressesFragment o) {
        super();
        owner = o;
    }

    @Override
    public void onTargetBack(MessageHolder messageHolder) {
        if (messageHolder.getCode() == 0) {
            if (messageHolder.getBundle() != null) {
                String receiveId = messageHolder.getBundle().getString("receiveId");
                // A missing bundle or an empty id falls through to the full reload below.
                if (!TextUtils.isEmpty(receiveId)) {
                    owner.removeAddressById(receiveId);
                    owner.updateEmptyState();
                    return;
                }
            }
            owner.fetchAddresses(true);
        }
    }
}
