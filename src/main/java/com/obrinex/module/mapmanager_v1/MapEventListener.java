/*
 * Callback contract with one method for event codes and one for alert codes, plus named int
 * constants; CODE_DEFAULT and CODE_ZERO are both 0, so a listener cannot tell them apart.
 */
package com.obrinex.module.mapmanager_v1;

public interface MapEventListener {

    int CODE_ZERO = 0;
    int CODE_ONE = 1;
    int CODE_SIX = 6;
    int CODE_TEN = 10;
    int CODE_ELEVEN = 11;
    int CODE_TWELVE = 12;
    int CODE_THIRTEEN = 13;
    int CODE_FOURTEEN = 14;
    int CODE_FIFTEEN = 15;
    int CODE_SIXTEEN = 16;
    int CODE_SEVENTEEN = 17;
    int CODE_EIGHTEEN = 18;
    int CODE_NINETEEN = 19;
    int CODE_TWENTY = 20;
    int CODE_TWENTY_ONE = 21;
    int CODE_TWENTY_TWO = 22;
    int CODE_DEFAULT = 0;

    void onEventReceived(int code);

    void onAlertReceived(int code);

}
