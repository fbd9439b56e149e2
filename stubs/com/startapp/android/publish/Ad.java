// Stand-in for the ad service's SDK.
package com.startapp.android.publish;

public class Ad {}
