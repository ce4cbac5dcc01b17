/*
 * Round-trips a LoginSend through Gson. It fills four fields, prints the JSON, parses that JSON
 * back into a new object and prints its user id to check that the value survives.
 */
package com.dratevio.test;

import com.google.gson.Gson;
import com.dratevio.com.dratevio.iface.bean.LoginSend;

public class Test {

    public static void main (String[] args){

            LoginSend ls = new LoginSend();
            ls.setId("0001");
            ls.setUserId("demouser");
            ls.setLoginType("1");
            ls.setLoginPassword("12121212");

            Gson gson = new Gson();
            String  lsgson =  gson.toJson(ls);
            System.out.println(lsgson);

            LoginSend ls2 = gson.fromJson(lsgson, LoginSend.class);

            System.out.println(ls2.getUserId());
    }
}
