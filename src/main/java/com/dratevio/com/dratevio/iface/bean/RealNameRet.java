/*
 * Reply with nothing beyond RegistRet's status, reason and userId.
 */
package com.dratevio.com.dratevio.iface.bean;

public class RealNameRet extends RegistRet {
}
