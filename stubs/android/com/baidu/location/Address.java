// Stand-in for the Baidu location SDK, written for this project.
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
