/*
 * Inflates five account layouts through their generated view-binding classes, so a view missing
 * from a layout, or of another type than the binding expects, fails at inflate or on the field
 * access. Only the sign-in binding's account field is used beyond that, by setting text and
 * reading it back; the other bindings are only checked to give a non-null view.
 */
package com.obrinex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.account.databinding.FragmentDeregistrationStepOneBinding;
import com.obrinex.account.databinding.ItemCountryCallingCodeBinding;
import com.obrinex.account.databinding.MAccountActivityAlterPasswordBinding;
import com.obrinex.account.databinding.MAccountActivityInternationalLoginBinding;
import com.obrinex.account.databinding.MAccountActivitySetNewMobileBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account screens' layouts hold every view that their bindings look up, with its type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountLayoutsTest {

    @Test
    public void signInPasswordAndMobileLayoutsBindTheirViews() {
        // An AppCompatActivity gives the inflater an AppCompat theme, which the layouts' AppCompat
        // widgets need to inflate.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        // The same inflater serves every binding; each inflate makes a fresh view tree that is
        // attached to no parent.
        MAccountActivityInternationalLoginBinding login = MAccountActivityInternationalLoginBinding.inflate(inflater);
        login.editAccount.setText("user@example.com");
        assertEquals("user@example.com", login.editAccount.getText().toString());
        assertNotNull(MAccountActivityAlterPasswordBinding.inflate(inflater).editConfirmPassword);
        assertNotNull(MAccountActivitySetNewMobileBinding.inflate(inflater).getRoot());
        assertNotNull(ItemCountryCallingCodeBinding.inflate(inflater).countryNameTv);
        assertNotNull(FragmentDeregistrationStepOneBinding.inflate(inflater).webView);
    }
}
