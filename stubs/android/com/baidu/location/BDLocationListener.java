// Stand-in for the Baidu location SDK, written for this project.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
