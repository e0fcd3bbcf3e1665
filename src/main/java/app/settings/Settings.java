/*
 * Adds one public, reassignable adapter field named store to the base info reader.
 */
package app.settings;

import app.device2.BaseInfoReader;

import app.platform.MultiTypeAdapter;

public final class Settings extends BaseInfoReader
{
    public MultiTypeAdapter store;
}
