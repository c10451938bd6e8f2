/*
 * Callback that hands a finished task's ContentStatus list to its implementer.
 */
package com.landara.landara;

import entity.ContentStatus;

import java.util.List;

interface AsyncResponse {
    void processFinish(List<ContentStatus> output);
}
