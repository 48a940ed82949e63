package com.jalrinor.doublegold;

// MainActivity holds one; nothing calls a member of it.
public class AlertDialogManager {
}
