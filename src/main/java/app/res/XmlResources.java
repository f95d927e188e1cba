/*
 * Public, non-final static int fields named after XML resources, one per name.
 */
package app.res;

public abstract class XmlResources {
    public static int network_security_config = 2132017153;
    public static int provider_paths = 2132017154;
    public static int remote_config_defaults = 2132017155;
    public static int setting_preference = 2132017156;
}
