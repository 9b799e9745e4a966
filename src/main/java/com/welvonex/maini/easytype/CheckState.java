package com.welvonex.maini.easytype;

/**
 * A class to hold a global variable to maintain state of the notification checkbox.
 */
public class CheckState {

        
        /**
         * Static, so one value is shared across the process and resets to false when the process
         * restarts.
         */
        private static boolean mCheckState = false;

        public static boolean getData()
        {
            return mCheckState;
        }

        public static void  setData(boolean tempData)
        {
            mCheckState = tempData;
        }


}
