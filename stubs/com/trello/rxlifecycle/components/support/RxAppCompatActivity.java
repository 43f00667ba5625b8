// Stand-in for RxLifecycle components (its served build extends the old support library): the base that the app's AppCompatActivity extends.
package com.trello.rxlifecycle.components.support;

public abstract class RxAppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
