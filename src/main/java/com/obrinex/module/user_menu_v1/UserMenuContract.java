/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.obrinex.module.user_menu_v1;

public interface UserMenuContract {
}
