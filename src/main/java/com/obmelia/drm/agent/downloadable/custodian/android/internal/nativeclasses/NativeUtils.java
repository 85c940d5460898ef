/*
 * Offers a static factory that turns an integer error code and a message into a CustodianException
 * by delegating to ErrorMapper.create.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.ErrorMapper;

public class NativeUtils {

    public static CustodianException createCustodianException(final int errorCode, final String errorMessage) {
        return ErrorMapper.create(errorCode, errorMessage);
    }
}
