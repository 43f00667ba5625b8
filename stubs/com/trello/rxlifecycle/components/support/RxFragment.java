// Stand-in for RxLifecycle components (its served build extends the old support library): the base that the app's Fragment extends.
package com.trello.rxlifecycle.components.support;

public abstract class RxFragment extends androidx.fragment.app.Fragment {
}
