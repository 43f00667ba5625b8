/*
 * Gives each share target a number, and getEnum looks a constant up by that number. It scans in
 * declaration order and returns null for a number that no constant carries, such as -1 or 36.
 */
package com.obrinex.common_utils.utils.share;

public enum SharePlantEnum {

  GOOGLEPLUS(0),

  GENERIC(1),

  SMS(2),

  EMAIL(3),

  SINA(4),

  QZONE(5),

  QQ(6),

  RENREN(7),

  WEIXIN(8),

  WEIXIN_CIRCLE(9),

  WEIXIN_FAVORITE(10),

  TENCENT(11),

  DOUBAN(12),

  FACEBOOK(13),

  FACEBOOK_MESSAGER(14),

  TWITTER(15),

  LAIWANG(16),

  LAIWANG_DYNAMIC(17),

  YIXIN(18),

  YIXIN_CIRCLE(19),

  INSTAGRAM(20),

  PINTEREST(21),

  EVERNOTE(22),

  POCKET(23),

  LINKEDIN(24),

  FOURSQUARE(25),

  YNOTE(26),

  WHATSAPP(27),

  LINE(28),

  FLICKR(29),

  TUMBLR(30),

  ALIPAY(31),

  KAKAO(32),

  DROPBOX(33),

  VKONTAKTE(34),

  DINGTALK(35),

  /**
   * Carries the same number as DINGTALK, so getEnum(35) returns DINGTALK, the earlier one, and
   * never MORE.
   */
  MORE(35);

  private final int value;

  SharePlantEnum(int value) {
    this.value = value;
  }

  public static SharePlantEnum getEnum(int val) {
    for (SharePlantEnum e : values()) {
      if (e.getValue() == val) {
        return e;
      }
    }
    return null;
  }

  public int getValue() {
    return value;
  }
}
