// Stand-in for RxLifecycle components (its served build extends the old support library): the base that the app's FragmentActivity extends.
package com.trello.rxlifecycle.components.support;

public abstract class RxFragmentActivity extends androidx.fragment.app.FragmentActivity {
}
