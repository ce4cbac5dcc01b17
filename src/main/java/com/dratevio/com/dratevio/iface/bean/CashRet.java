/*
 * Reply type that carries only BaseRet's status and reason.
 */
package com.dratevio.com.dratevio.iface.bean;

public class CashRet extends BaseRet {
}
