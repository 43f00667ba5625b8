package com.obrinex.k750.ui.k750.bottom_fram;

/** The guides the bottom panel asks for. */
public enum GuideType {
    /** The first mop guide; its values are the mop card's and the cloth's top margins. */
    GUIDE_FIRST_MOP
}
