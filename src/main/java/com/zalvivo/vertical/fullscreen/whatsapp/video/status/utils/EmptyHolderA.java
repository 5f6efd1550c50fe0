/*
 * Empty final class with no members.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

public final class EmptyHolderA {}
