/*
 * Callback with two outcomes for a cross-app query: success or failure.
 */
package com.evnemex.mcss.cross;

public interface IOnCrossQueryResult {
    void onQuerySuccess();
    void onQueryFail();
}
