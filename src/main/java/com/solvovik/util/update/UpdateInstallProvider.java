/*
 * Adds nothing to FileProvider, so it shares files through content URIs exactly as FileProvider
 * does, under its own class name.
 */
package com.solvovik.util.update;

import android.support.v4.content.FileProvider;

public class UpdateInstallProvider extends FileProvider {
}
