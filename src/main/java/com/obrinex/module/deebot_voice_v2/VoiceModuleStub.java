/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrinex.module.deebot_voice_v2;

public final class VoiceModuleStub {
}
