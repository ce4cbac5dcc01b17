/*
 * Reply type with no fields of its own beyond BaseRet's status and reason.
 */
package com.dratevio.com.dratevio.iface.bean;

public class Charge2Ret extends BaseRet {
}
