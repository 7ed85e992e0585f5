// Stand-in for the IM UI kit's constants class, which the app's Constants extends.
package com.easemob.easeui;

public class EaseConstant {
}
