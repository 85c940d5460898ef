/*
 * Runs entitlement transports requested through the JNI layer on a lazily created single-thread
 * executor while the calling thread blocks for the result, and lets shutdown abort those waits.
 * Each caller registers itself in activeThreads. Shutdown sets the flag under the shutdown lock,
 * interrupts every registered thread that is still reachable, and stops the executor. An
 * interrupted caller asks the handoff delegate for the request's key type to cancel, then returns
 * the cancelled error code. After shutdown, every call returns OPERATION_CANCELLED until reset
 * clears the flag; the next submission then creates a fresh executor.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Class to hold entitlement handoff delegate methods used by JNI layer.
 *
 */
public class NativeEntitlementHandoffDelegate {

	private static final String TAG = NativeEntitlementHandoffDelegate.class.getSimpleName();
	/**
	 * Guards _shutdown together with task submission, so no task is submitted after shutdown has
	 * set the flag.
	 */
	private final Lock _shutdownLock = new ReentrantLock();
    /**
     * Calling threads keyed by thread id and held weakly, so a finished thread is not kept alive;
     * an entry exists only while its thread is inside transportEntitlement.
     */
    private final Map<Long, WeakReference<Thread>> activeThreads = new ConcurrentHashMap<>();
    private final Custodian.CustodianComponent _custodianComponent;
    
    /**
     * The delegates are read at submission time and passed into each task, so replacing one
     * affects only later transports.
     */
    private PlayReadyEntitlementHandoffDelegate _playReadyEntitlementHandoffDelegate;
    private WidevineEntitlementHandoffDelegate _widevineEntitlementHandoffDelegate;
    private AES128EntitlementHandoffDelegate _aes128EntitlementHandoffDelegate;
    /**
     * Created on the first submission and set back to null by shutdown.
     */
    private ExecutorService _executorService;
    private boolean _shutdown;
    
    public NativeEntitlementHandoffDelegate(final Custodian.CustodianComponent custodianComponent){
		_custodianComponent = custodianComponent;
	}
    
	public PlayReadyEntitlementHandoffDelegate getPlayReadyEntitlementHandoffDelegate(){
		return _playReadyEntitlementHandoffDelegate;
	}
	
	public void setAes128EntitlementHandoffDelegate(final AES128EntitlementHandoffDelegate aes128EntitlementHandoffDelegate){
		this._aes128EntitlementHandoffDelegate = aes128EntitlementHandoffDelegate;
	}
	 
	public void setPlayReadyEntitlementHandoffDelegate(final PlayReadyEntitlementHandoffDelegate playReadyEntitlementHandoffDelegate){
		this._playReadyEntitlementHandoffDelegate = playReadyEntitlementHandoffDelegate;
	}
	
	public void setWidevineEntitlementHandoffDelegate(final WidevineEntitlementHandoffDelegate widevineEntitlementHandoffDelegate){
		this._widevineEntitlementHandoffDelegate = widevineEntitlementHandoffDelegate;
	}
	
	public void shutdown() {
		// Lock to prevent new threads from being submitted, and to prevent us
		// from attempting to shutdown an executor that no longer exists.
		_shutdownLock.lock();
		try {
			_shutdown = true;

			// Force all existing blocking threads to abort.
			for (WeakReference<Thread> wThread : activeThreads.values()) {
				final Thread t = wThread.get();
				if (t != null) {
					t.interrupt();
				}
			}
		} finally {
			_shutdownLock.unlock();
		}

		// shutdownNow interrupts the running task and drops queued ones. Setting the field to null
		// makes the first submission after reset build a new executor.
		if (_executorService != null) {
			_executorService.shutdownNow();
			_executorService = null;
		}
	}
	
	public int transportEntitlement(final NativeEntitlementHandoffRequest request, final NativeEntitlementHandoffResponse response){
		
		// The start time is taken before any queueing or waiting and is handed to the task.
		final long startTime = System.currentTimeMillis();
		try 
		{
			// The thread is registered before the shutdown check, so a shutdown that runs after
			// this point can interrupt it while it waits.
			activeThreads.put(Thread.currentThread().getId(), new WeakReference<Thread>(Thread.currentThread()));
			Future<CustodianError> transportResult = null;
			_shutdownLock.lock();
			try {
				if (_shutdown) {
					return CustodianError.OPERATION_CANCELLED.getErrorCode();
				}

				try {
					transportResult = getExecutorService().submit(new TransportEntitlementCallable(request, response, startTime, _custodianComponent, _widevineEntitlementHandoffDelegate, _playReadyEntitlementHandoffDelegate, _aes128EntitlementHandoffDelegate));
				} catch (final RejectedExecutionException ree) {
					// A rejection that happens after shutdown is reported as cancelled; any other
					// rejection is a general DRM error.
					return (_shutdown ? CustodianError.OPERATION_CANCELLED : CustodianError.GENERAL_DRM_ERROR).getErrorCode();
				}
			} finally {
				_shutdownLock.unlock();
			}

			// Wait for the result without holding the shutdown lock.
			final CustodianError returnCode = transportResult.get();
		
			return returnCode.getErrorCode();
		} 
		catch (final InterruptedException ie) 
		{
			// An interrupt only ends this thread's wait, so the delegate matching the key type is
			// told to cancel its outstanding entitlement request.
			signalOperationCancelled(request);
			return CustodianError.OPERATION_CANCELLED.getErrorCode();
		} 
		catch (final ExecutionException e) 
		{
			// Failures inside the task arrive wrapped. A CustodianException keeps its own error
			// code, and any other cause maps to GENERAL_DRM_ERROR.
			final Throwable cause = e.getCause();
			CustodianError custodianError = CustodianError.GENERAL_DRM_ERROR;
	
			if (cause instanceof CustodianException) {
				custodianError = ((CustodianException)cause).getCustodianError();
			}
	
			return custodianError.getErrorCode();
		}
		finally
		{
			// Runs on every path, including the early returns, so a later shutdown does not
			// interrupt this thread after it has left.
			activeThreads.remove(Thread.currentThread().getId());
		}
	}

	private void signalOperationCancelled(final NativeEntitlementHandoffRequest request) {
		switch (request.getKeyType()) {
		case AES_128_KEY_URL:
			if (_aes128EntitlementHandoffDelegate != null) {
				_aes128EntitlementHandoffDelegate.cancelEntitlementRequest(_custodianComponent);
			}
			break;
			
		case WIDEVINE:
			if(_widevineEntitlementHandoffDelegate != null){
				_widevineEntitlementHandoffDelegate.cancelEntitlementRequest(_custodianComponent);
			}
			break;
		case PLAYREADY:
			// For PlayReady, only license and root license acquisitions go through the handoff
			// delegate, so other PlayReady request types are not cancelled there.
			if (_playReadyEntitlementHandoffDelegate != null
					&& callRequiresEntitlementHandoffDelegate(request)) {
				_playReadyEntitlementHandoffDelegate.cancelEntitlementRequest(_custodianComponent);
			}
			break;
		default:
			// Nothing to cancel for other key types.
			break;
		}
	}
	
	/**
	 * Its only caller holds the shutdown lock, which keeps two submissions from both creating an
	 * executor.
	 */
	private ExecutorService getExecutorService() {
		if (_executorService == null) {
			// A single worker runs transports one at a time in submission order, so concurrent
			// callers queue behind each other.
			_executorService = Executors.newSingleThreadExecutor();
		}

		return _executorService;
	}

	
	public static boolean callRequiresEntitlementHandoffDelegate(final NativeEntitlementHandoffRequest request) {
		switch (request.getEntitlementRequestType()) {
		case PLAYREADY_ACQUIRE_LICENSE:
		case PLAYREADY_ACQUIRE_ROOT_LICENSE:
			return true;

		default:
			return false;
		}
	}

	
	/**
	 * Clears the shutdown flag so that transportEntitlement accepts work again; the delegates and
	 * the executor are left as they are.
	 */
	public void reset() {
		_shutdownLock.lock();
		try {
			_shutdown = false;
		} finally {
			_shutdownLock.unlock();
		}
	}
	
}
