/*
 * Keeps one process-wide WorkList in a static field that starts null, read and replaced through
 * two static accessors.
 */
package Data;

import android.app.Application;

public class ApplicationData extends Application {

    private static WorkList workList = null;

    public static WorkList getWorkList() {
        return workList;
    }

    public static void setWorkList(WorkList workList) {
        ApplicationData.workList = workList;
    }

}
