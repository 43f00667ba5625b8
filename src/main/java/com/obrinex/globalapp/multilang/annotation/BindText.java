/*
 * Marks a field for ViewBinder to fill with a view and to register for text refresh when the
 * language changes. Set either id or idString, not both.
 */
package com.obrinex.globalapp.multilang.annotation;

import androidx.annotation.IdRes;

import com.obrinex.globalapp.multilang.core.TextActions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD
})
public @interface BindText {
    @IdRes int id() default 0; // 对应的EditText，Button等控件,例如:R.id.tv_hello
    String key(); // 语言key
    String action() default TextActions.SET_TEXT; // 文本操作动作 (setText | setHint)
    String idString() default ""; // 对应控件名称字符串
}
