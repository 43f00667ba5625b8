/*
 * Route callback handed to the router when the add-address screen opens; when that screen returns
 * with code 0 it reloads the owning fragment's address list from page 1.
 */
package com.brironia.app.setting.global.fragment;

import com.obrinex.route.router.RouteCallback;

import app.robot.message.MessageHolder;

class AddAddressTarget extends RouteCallback {

    final EcoMyAddressesFragment owner;

    AddAddressTarget(EcoMyAddressesFragment o) {
        super();
        owner = o;
    }

    @Override
    public void onTargetBack(MessageHolder messageHolder) {
        if (messageHolder.getCode() == 0) {
            owner.fetchAddresses(true);
        }
    }
}
