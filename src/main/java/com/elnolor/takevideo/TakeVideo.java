/*
 * Empty FragmentActivity subclass; all behaviour comes from FragmentActivity unchanged.
 */
package com.elnolor.takevideo;

import androidx.fragment.app.FragmentActivity;

public class TakeVideo extends FragmentActivity {
}
