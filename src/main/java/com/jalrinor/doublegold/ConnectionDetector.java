package com.jalrinor.doublegold;

// MainActivity declares one; nothing creates it or calls a member of it.
public class ConnectionDetector {
}
