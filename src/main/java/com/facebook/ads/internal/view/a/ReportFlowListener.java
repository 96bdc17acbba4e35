package com.facebook.ads.internal.view.a;

/** What the report flow's views tell their container: back from an option, an option chosen, the final panel's close and its "manage ad preferences". */
interface ReportFlowListener {
    void onBack(com.facebook.ads.internal.c.c option);

    void onOptionChosen(com.facebook.ads.internal.c.c option);

    void onClose();

    void onManagePreferences();
}
