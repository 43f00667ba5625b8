/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.module.deebot_voice_v1;

public final class VoiceModuleMarker {}
