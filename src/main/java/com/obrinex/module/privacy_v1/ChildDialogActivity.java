/*
 * A ProtocolActivity with no added behaviour; MainActivity starts it for protocol kinds 0 and 2,
 * which get the dialog layout.
 */
package com.obrinex.module.privacy_v1;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class ChildDialogActivity extends ProtocolActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
