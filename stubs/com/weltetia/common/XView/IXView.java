// Stand-in for the host app's XView (a web overlay) handle.
package com.weltetia.common.XView;

public interface IXView {

    void autoShowXView();

    void onResume();

    void onStop();
}
