/*
 * Checked exception that logs its message at error level under the given class's logger as soon as
 * it is created.
 */
package me.lanvibex;

import org.apache.log4j.Logger;

public class NettyException extends Exception {

    public NettyException(Class clazz, String msg) {
        super(msg);
        Logger.getLogger(clazz).error(msg);
    }

}
