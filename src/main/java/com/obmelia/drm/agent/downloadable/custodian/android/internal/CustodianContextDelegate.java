package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian.Initialization;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.LogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback.DeleteRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.UpdateRevocationDataAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.UpdateRevocationDataAsyncCallback.UpdateRevocationDataAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultAES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultPlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultWidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.DefaultDRMSessionManager;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm.EntitlementHandoffHelper;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.Checks;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.DRMCapabilities;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.ErrorMapper;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.LibraryFileManager;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.LogCallbackBridge;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.PkiValidator;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeDeviceIntegrityCheckDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeLogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeMediaDRMSessionDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeNotificationDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * General Custodian delegate class
 * 
 */
public class CustodianContextDelegate implements DefaultDRMSessionManager.DRMSessionEventListener, VOCommonPlayerListener {

	/**
	 * Provides a way to filter technologies outside of what Custodian is doing
	 * internally.
	 */
	public static final class EnabledTechnologyFilter implements DRMCapabilities.TechnologyFilter {

		private final Initialization initialization;

		/**
		 * Constructor for the filter
		 * 
		 * @param initialization
		 *            the initialization data to use when filtering
		 */
		public EnabledTechnologyFilter(final Initialization initialization) {
			this.initialization = initialization;
		}

		/**
		 * A null initialization accepts every technology.
		 */
		@Override
		public final boolean isSupported(final DRMCapabilities capabilities) {

			// only technologies enabled in the initialization data pass
			if (initialization != null) {
				if (!initialization.getEnabledDRMTechnologies().contains(capabilities.technology)) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * One random identifier is made per class load and passed to nInitialize.
	 */
	private static final UUID instanceId = UUID.randomUUID();

	private static final String logTag = "CustodianContextDelegate";

	private static final LibraryLoader libraryLoader = new LibraryLoader();

	private static Long custodianHandle;

	private static LogCallbackBridge logCallbackBridge;

	private static String libraryPath;

	private static boolean loadKnownTestingLibraries(final Initialization initialization) {
		// try the metafortress build first, then the debug build
		return loadKnownTestingLibraries(initialization, "custodian-player-android-metafortress")
			|| loadKnownTestingLibraries(initialization, "custodian-player-android-debug");
	}

	private static boolean loadKnownTestingLibraries(final Initialization initialization, final String libraryName) {
		try {
			libraryLoader.load(initialization, libraryName);
			return true;
		}
		catch (final Throwable error) {
			// Errors as well as exceptions are caught, so any failure to load just moves on to the
			// next name.
			Log.e(logTag, "Error while loading test library: " + error.getMessage());
			return false;
		}
	}

	/**
	 * Loads the libcustodian-player-android library
	 */
	protected static final void loadLibrary(Initialization initialization) {
		// A metafortress or debug build is preferred when one can be loaded. Only when both fail
		// is the production library loaded, and a failure there propagates to the caller.
		boolean loaded = loadKnownTestingLibraries(initialization);

		if (!loaded) {
			libraryLoader.load(initialization, "custodian-player-android");
		}
	}

	/** Resolves the library path */
	private static String resolveLibraryPath(final Initialization initialization) {
		// The path is resolved once per process and cached in a static field. Later calls return
		// the cached path whatever their argument. A test library, if found, takes precedence. If
		// the production library cannot be located either, "/system/lib/" is used.
		if (libraryPath == null) {
			String testPath = resolveTestLibraryPath(initialization);
			if (testPath == null) {
				try {
					libraryPath = libraryLoader.findLibraryPath(initialization, "libcustodian-player-android.so");
				}
				catch (final Exception e1) {
					libraryPath = "/system/lib/";
				}
			}
			else {
				libraryPath = testPath;
			}
		}

		return libraryPath;
	}

	/** Resolves the library path for test libraries */
	private static String resolveTestLibraryPath(final Initialization initialization) {
		try {
			return libraryLoader.findLibraryPath(initialization, "libcustodian-player-android-metafortress.so");
		}
		catch (final Exception e1) {
			try {
				return libraryLoader.findLibraryPath(initialization, "libcustodian-player-android-debug.so");
			}
			catch (final Exception e2) {
				return null;
			}
		}
	}

	// entitlement handoff delegate handed to the native layer
	private NativeEntitlementHandoffDelegate nativeEntitlementDelegate;

	// notification delegate handed to the native layer
	private NativeNotificationDelegate nativeNotificationDelegate;

	private NativeMediaDRMSessionDelegate mediaDrmSessionDelegate;

	private boolean entitlementDelegateSent = false;
	private HandlerThread mediaDrmThread;

	private final Context context;

	private boolean forcePersistentSessions;

	/**
	 * Initialization data the context was created with.
	 */
	private final Initialization initialization;

	protected DRMCapabilities.TechnologyFilter technologyFilter;
	protected Map<DRMTechnology, DRMCapabilities> drmTechnologies;

	private boolean opened = false;

	/**
	 * Pointer to the native context.
	 */
	protected long contextPointer;

	private ThreadPoolExecutor executorService;
	private EntitlementOptions entitlementOptions;

	/**
	 * This lock for the state of the delegate: whether it is opened, closed or
	 * various parameters have been set.
	 */
	private final ReadWriteLock stateLock = new ReentrantReadWriteLock(true);

	/**
	 * The Custodian root component this context delegate belongs to.
	 */
	private Custodian.CustodianComponent custodianComponent;

	/**
	 * Receives finishedAcquireRightsOperation() once the DRM keys are loaded.
	 */
	private NotificationDelegate notificationDelegate;

	private EntitlementHandoffHelper entitlementHandoffHelper;

	AtomicInteger pendingOperations = new AtomicInteger(0);

	protected Handler mainHandler;
	
	private VOCommonPlayerListener eventListener;

	/**
	 * Constructor
	 * 
	 * @param initialization
	 *            the {@link Custodian.Initialization} containing properties to use
	 */
	public CustodianContextDelegate(final Initialization initialization) {
		Checks.checkArgument(initialization != null);

		this.initialization = initialization;
		this.technologyFilter = new EnabledTechnologyFilter(initialization);
		// Technologies are filtered once at construction; setDRMTechnologies can replace the
		// result later.
		this.drmTechnologies = DRMCapabilities.filter(initialization.getEnabledDRMTechnologies(), technologyFilter);

		// Async callbacks and the native notification delegate post to this main-looper handler.
		this.mainHandler = new Handler(Looper.getMainLooper());
		context = initialization.getContext();
	}

	/**
	 * Sets whether persistent sessions are always used, regardless of the entitlement options.
	 * 
	 * @param forcePersistentSessions
	 *            true to force persistent sessions
	 */
	public void setForcePersistentSessions(final boolean forcePersistentSessions) {
		stateLock.readLock().lock();
		try {
			// The value is stored even when not open, so openContext applies it to the next native
			// context.
			this.forcePersistentSessions = forcePersistentSessions;
			if (opened) {
				nSetForcePersistentSessions(contextPointer, forcePersistentSessions);
				NativeMediaDRMSessionDelegate sessionDelegate = this.mediaDrmSessionDelegate;
				if (sessionDelegate != null) {
					EntitlementOptions options = this.entitlementOptions;
					// a || b && c binds as a || (b && c). Forcing wins; otherwise the Widevine
					// option decides. Null options mean no persistent sessions.
					sessionDelegate.setUsePersistentSessions(forcePersistentSessions || options != null
						&& options.getWidevineUsePersistentSession());
				}
			}
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Acquires the shared state lock.
	 */
	public void lock() {
		// This takes the read side of a fair lock. It must be paired with unlock() on the same
		// thread; otherwise the read unlock throws IllegalMonitorStateException.
		stateLock.readLock().lock();
	}

	/**
	 * Releases the shared state lock.
	 */
	public void unlock() {
		stateLock.readLock().unlock();
	}

	public void addEntitlementHandoffDelegate(final EntitlementHandoffDelegate entitlementDelegate) {

		// The entitlement delegate must be set
		Checks.checkArgument(entitlementDelegate != null);

		stateLock.readLock().lock();
		try {
			// nativeEntitlementDelegate exists only between setCustodianComponent and destroy.
			Checks.checkState(nativeEntitlementDelegate != null);

			// supports only instances of the following handoff classes
			if (entitlementDelegate instanceof PlayReadyEntitlementHandoffDelegate
				|| entitlementDelegate instanceof WidevineEntitlementHandoffDelegate
				|| entitlementDelegate instanceof AES128EntitlementHandoffDelegate) {
				if (entitlementDelegate instanceof PlayReadyEntitlementHandoffDelegate) {
					nativeEntitlementDelegate.setPlayReadyEntitlementHandoffDelegate((PlayReadyEntitlementHandoffDelegate) entitlementDelegate);
				}

				if (entitlementDelegate instanceof WidevineEntitlementHandoffDelegate) {
					nativeEntitlementDelegate.setWidevineEntitlementHandoffDelegate((WidevineEntitlementHandoffDelegate) entitlementDelegate);
				}

				if (entitlementDelegate instanceof AES128EntitlementHandoffDelegate) {
					nativeEntitlementDelegate.setAes128EntitlementHandoffDelegate((AES128EntitlementHandoffDelegate) entitlementDelegate);
				}

				// A delegate implementing more than one of these interfaces is registered for each
				// of them. The native object is handed over at most once per open/close cycle.
				// Later calls change that same object in place, and the native layer already holds
				// it.
				if (contextPointer != 0 && !entitlementDelegateSent) {
					nativeEntitlementDelegate.reset();
					nSetEntitlementHandoffDelegate(contextPointer, nativeEntitlementDelegate);
					entitlementDelegateSent = true;
				}
			}
			else {
				throw new CustodianException("Unsupported entitlement handoff delegate: " + entitlementDelegate.getClass(),
					CustodianError.NOT_IMPLEMENTED);
			}
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Schedules the provided {@link Callable} to be executed asynchronously
	 * 
	 * @param task
	 *            the task to execute
	 * @return the future object that represents the task's execution
	 */
	protected <T> Future<T> submit(final Callable<T> task) {
		ExecutorService executorService = getExecutorService(true);
		// The counter is incremented before submission and decremented in finally, so a task that
		// throws still counts as finished. The executor has a single thread, so tasks run one at a
		// time in submission order.
		pendingOperations.incrementAndGet();
		return executorService.submit(new Callable<T>() {

			@Override
			public final T call() throws Exception {
				try {
					T value = task.call();
					return value;
				}
				finally {
					pendingOperations.decrementAndGet();
				}
			}
		});

	}

	protected ThreadPoolExecutor getExecutorService(final boolean create) {
		if (create && executorService == null) {
			// The executor is created lazily. It is created again after shutdownExecutorService
			// clears the field, so async calls after close() and a later open() get a new
			// executor.
			executorService = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
		}
		return executorService;
	}

	/**
	 * Sets the set of DRM technologies to enable for the Custodian instance.
	 * The technologies are filtered by the device capabilities.
	 * 
	 * @param enabledDRMTechnologies
	 *            the set of technologies to enable.
	 * @throws CustodianException
	 *             in case none of the selected technologies is available
	 * @return the actual technologies used, which may differ from the input because they may not be supported on the
	 *         device, etc
	 */
	public List<DRMTechnology> setDRMTechnologies(final List<DRMTechnology> enabledDRMTechnologies) {
		Checks.checkArgument(enabledDRMTechnologies != null && enabledDRMTechnologies.size() > 0);

		Map<DRMTechnology, DRMCapabilities> drmTechnologies = DRMCapabilities.filter(enabledDRMTechnologies, technologyFilter);

		// When nothing survives the filter, this fails with INVALID_STATE and the previous set is
		// kept. Only the Java map changes here; open() sends technologies to the native layer.
		if (drmTechnologies.isEmpty()) {
			throw new CustodianException("No DRM technologies available after checking capabilities, can not continue", CustodianError.INVALID_STATE);
		}

		this.drmTechnologies = drmTechnologies;

		return new ArrayList<DRMTechnology>(this.drmTechnologies.keySet());
	}

	/**
	 * Opens the Custodian context. This method must be called before content
	 * processing can be started.
	 * 
	 * @throws CustodianException
	 *             in case an error occurs when open the context (e.g.: no more resources, context can not be created,
	 *             etc)
	 */
	public void open() {
		stateLock.readLock().lock();
		try {
			// Reopening requires close() first.
			if (opened) {
				throw new CustodianException("Already open, release first", CustodianError.INVALID_STATE);
			}

			// This is checked before any native work, so a missing setCustodianComponent fails
			// with INVALID_STATE without creating a context.
			ensureEntitlementDelegate();

			ErrorMapper.checkEnvironment();

			try {
				openContext();
				boolean hasDRM = DRMCapabilities.usesMediaDrm(drmTechnologies);

				// The delegate is sent here when addEntitlementHandoffDelegate has not already
				// done so for this context. reset() is called before each hand-over.
				if (!entitlementDelegateSent) {
					nativeEntitlementDelegate.reset();
					nSetEntitlementHandoffDelegate(contextPointer, nativeEntitlementDelegate);
					entitlementDelegateSent = true;
				}

				if (entitlementOptions != null) {
					nSetEntitlementOptions(contextPointer, entitlementOptions);
				}

				if (nativeNotificationDelegate != null) {
					nSetNotificationDelegate(contextPointer, nativeNotificationDelegate);
				}

				if (drmTechnologies != null) {
					// Ordinals are written in the map's key order. For example, {WIDEVINE,
					// PLAYREADY} gives {WIDEVINE.ordinal(), PLAYREADY.ordinal()}.
					int[] technologies = new int[drmTechnologies.size()];
					int i = 0;
					for (final DRMTechnology drmTechnology : drmTechnologies.keySet()) {
						technologies[i] = drmTechnology.ordinal();
						i++;
					}

					nSetDRMTechnologies(contextPointer, technologies);
				}

				// A new HandlerThread is started on each open, and close() quits it. The session
				// delegate is given both the main handler and this thread's looper.
				if (hasDRM) {
					// provide default MediaDRM session manager
					// start the thread that supports MediaDRM
					mediaDrmThread = new HandlerThread("Acme/Custodian");
					mediaDrmThread.start();

					entitlementHandoffHelper = new EntitlementHandoffHelper(nativeEntitlementDelegate, entitlementOptions);
					mediaDrmSessionDelegate = new NativeMediaDRMSessionDelegate(this, mainHandler, mediaDrmThread.getLooper(), entitlementHandoffHelper,
						drmTechnologies, entitlementOptions, this.context);
					
					// use persistent sessions when forced or requested by the options
					mediaDrmSessionDelegate.setUsePersistentSessions(forcePersistentSessions || entitlementOptions != null
						&& entitlementOptions.getWidevineUsePersistentSession());

					nSetMediaDRMSessionDelegate(contextPointer, mediaDrmSessionDelegate);
				}

				// This is set last, so a failure anywhere above leaves the delegate closed and
				// open() can be retried. A native context already created by openContext is kept
				// and reused.
				opened = true;
			}
			catch (final CustodianException e) {
				throw e;
			}
			catch (final Exception e) {
				throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
			}
			finally {
				if (!opened && mediaDrmThread != null) {
					mediaDrmThread.quit();
					mediaDrmThread = null;
				}
			}
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	private void ensureAtLeastOneDRM() {
		if (drmTechnologies.isEmpty()) {
			throw new CustodianException("No available DRM", CustodianError.INVALID_STATE);
		}
	}

	/**
	 * Opens the Custodian context.
	 * 
	 * @throws CustodianException
	 *             in case an error occurs when open the context (e.g.: no more resources, context can not be created,
	 *             etc)
	 */
	protected void openContext() throws CustodianException {
		// This call is idempotent. setVideoMarkPayload, configureView and setView call it without
		// open(), so a native context can exist while opened is still false. A later open() reuses
		// that context.
		if (contextPointer != 0) {
			return;
		}

		ensureAtLeastOneDRM();

		try {
			DRMCapabilities.usesMediaDrm(drmTechnologies);

			int[] drmTechnologiesKeys = DRMCapabilities.toOrdinals(drmTechnologies.keySet());

			if (contextPointer == 0) {
				// custodianHandle is a boxed Long set by initializeCustodian. Before that, or
				// after releaseCustodian, unboxing it throws NullPointerException, which is
				// reported as GENERAL_DRM_ERROR. Technologies are passed as enum ordinals, so the
				// native side depends on the DRMTechnology declaration order.
				// resolveLibraryPath(null) returns the path cached during initialization.
				contextPointer = nOpenContext(custodianHandle, ErrorMapper.getContextFlags(context), Build.VERSION.SDK_INT,
					resolveLibraryPath(null), drmTechnologiesKeys);
				if (contextPointer == 0) {
					throw new CustodianException("Error opening context", CustodianError.GENERAL_DRM_ERROR);
				}
			}

			// This is reapplied to every new context, because setForcePersistentSessions only
			// reaches the native layer while opened.
			nSetForcePersistentSessions(contextPointer, forcePersistentSessions);
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Signals the SDK to start the playback process.
	 * 
	 * @throws CustodianException
	 *             in case the underlying library has not been opened
	 */
	public void start() {
		ensureOpen();
		nSignalStartPlayback(contextPointer);
	}

	/**
	 * <p>
	 * Stops all operations and closes/releases all resources. If the context
	 * will be reused later on, {@link #open()} must be called to reinitialize
	 * all resources.
	 * </p>
	 * 
	 * <p>
	 * The executor running async operations is shut down and awaited for a
	 * limited time before the native context is released.
	 * </p>
	 * 
	 * @throws CustodianException
	 *             in case the close operation fails on the underlying components
	 */
	public void close() {
		stateLock.readLock().lock();
		try {
			if (opened) {
				try {
					// native components
					shutdownExecutorService();

					// The executor was shut down just above. Queued acquire and delete tasks have
					// therefore either run against this pointer or been waited on for up to 10
					// seconds before it is freed.
					nRelease(contextPointer);

					// Zero marks "no native context" for openContext, getCustodianContextPointer
					// and addEntitlementHandoffDelegate. open() after close() creates a fresh
					// context.
					contextPointer = 0;

					// reset the flags, so the next open() and start() work as
					// expected
					entitlementDelegateSent = false;

					if (mediaDrmThread != null) {
						// quitSafely exists only from API 18. It still delivers messages already
						// due, whereas quit drops everything pending.
						if (ErrorMapper.sdkVersion >= 18) {
							quitSafelyV18(mediaDrmThread);
						}
						else {
							mediaDrmThread.quit();
						}
						mediaDrmThread = null;
						// Clearing the field keeps setForcePersistentSessions and
						// setEntitlementOptions from reaching the released session delegate.
						mediaDrmSessionDelegate.release();
						mediaDrmSessionDelegate = null;
					}

					opened = false;
				}
				catch (final CustodianException e) {
					throw e;
				}
				catch (final Exception e) {
					throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
				}
			}
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	private void quitSafelyV18(HandlerThread mediaDrmThread) {
		mediaDrmThread.quitSafely();
	}

	/**
	 * Destroys all resources held by this CustodianContextDelegate instance, after a {@link #close()} operation has
	 * been previously called. Consecutive calls to {@link #open()} will fail once this method has been called.
	 */
	public void destroy() {
		// The native delegates are cleared here. open() and the rights operations then fail with
		// INVALID_STATE until setCustodianComponent runs again. The native context is not released
		// here; close() does that.
		stateLock.readLock().lock();
		try {
			entitlementDelegateSent = false;
			nativeEntitlementDelegate = null;
			nativeNotificationDelegate = null;
			custodianComponent = null;
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Acquires rights for playback
	 * 
	 * @throws CustodianException
	 *             in case rights acquisition fails on the underlying components or ran into any other issue
	 */
	private void acquireRights() {

		Checks.checkThread();

		ensureEntitlementDelegate();
		ensureOpen();

		try {
			// send the current options before acquiring
			if (entitlementOptions != null) {
				nSetEntitlementOptions(contextPointer, entitlementOptions);
			}

			// The native status is mapped to a CustodianError. Anything other than SUCCESS is
			// thrown with that code.
			CustodianError result = ErrorMapper.toCustodianError(nAcquireRights(contextPointer));

			if (result != CustodianError.SUCCESS) {
				throw new CustodianException("Error while acquiring rights", result);
			}
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Method to delete the rights (And keys) for a playback
	 * 
	 * @throws CustodianException
	 *             in case rights deletion fails since the underlying DRM library encountered an error
	 */
	public void deleteRights() {
		Checks.checkThread();

		ensureEntitlementDelegate();
		ensureOpen();

		try {
			CustodianError result = ErrorMapper.toCustodianError(nDeleteRights(contextPointer));

			if (result != CustodianError.SUCCESS) {
				throw new CustodianException("Error while deleting rights: " + result, result);
			}
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Fills a {@link ContentInfo} structure with the information available for the current playback
	 * 
	 * @return a {@link ContentInfo} structure with the information available for the current playback
	 * @throws CustodianException
	 *             in case the underlying components are not in a state that would allow this (like not being open)
	 */
	public ContentInfo getContentInfo() {
		ensureOpen();

		try {
			NativeContentInfo nativeContentInfo = nGetContentInfo(contextPointer);

			ContentInfo contentInfo = new ContentInfo();

			// A null native result yields an empty ContentInfo rather than an error.
			if (nativeContentInfo != null) {
				contentInfo.mLicenseAcquisitionURL = nativeContentInfo._licenseAcquisitionURL;
				// The native rights status is an index into RightsStatus.values(). A value out of
				// range throws and is reported as GENERAL_DRM_ERROR.
				contentInfo.mRightsStatus = RightsStatus.values()[nativeContentInfo._rightsStatus];

				if (nativeContentInfo._rightsStartTime > 0L) {
					// Native times are in seconds, so they are scaled to milliseconds; for
					// example, 86400 becomes 86,400,000 ms. Zero or a negative value leaves the
					// field at its ContentInfo default.
					contentInfo.mRightsStartTime = new Date(nativeContentInfo._rightsStartTime * 1000L);
				}

				if (nativeContentInfo._rightsEndTime > 0L) {
					contentInfo.mRightsEndTime = new Date(nativeContentInfo._rightsEndTime * 1000L);
				}

				contentInfo.mExpirationInterval = nativeContentInfo._expirationInterval;
				contentInfo.mRightsExpireAfterFirstUse = nativeContentInfo._rightsExpireAfterFirstUse;
			}

			return contentInfo;
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Provide the delegate to use when sending notifications. Null value allowed.
	 * 
	 * @param notificationDelegate
	 * @throws CustodianException
	 *             in case the entitlement handoff delegate has not been assigned yet
	 */
	public void setNotificationDelegate(final NotificationDelegate notificationDelegate) {
		try {
			// Both native delegates are created together in setCustodianComponent and cleared
			// together in destroy. This check therefore also covers the notification delegate used
			// below.
			Checks.checkState(nativeEntitlementDelegate != null);
			nativeNotificationDelegate.setNotificationDelegate(notificationDelegate);
			this.notificationDelegate = notificationDelegate;
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	public void setEntitlementOptions(final EntitlementOptions options) {
		stateLock.readLock().lock();
		try {
			entitlementOptions = options;

			// the MediaDRM session delegate gets the options as well
			if (DRMCapabilities.usesMediaDrm(drmTechnologies) && mediaDrmSessionDelegate != null) {
				mediaDrmSessionDelegate.setEntitlementOptions(options);
				mediaDrmSessionDelegate.setUsePersistentSessions(forcePersistentSessions || entitlementOptions != null
					&& entitlementOptions.getWidevineUsePersistentSession());
			}

			// only sent when a context exists; open() sends them otherwise
			long contextPointer = this.contextPointer;
			// Reading the pointer once into a local makes the check and the call use the same
			// value.
			if (contextPointer != 0) {
				nSetEntitlementOptions(contextPointer, options);
			}

			// in case the helper needs to take action as well
			if (entitlementHandoffHelper != null) {
				entitlementHandoffHelper.setEntitlementOptions(options);
			}
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
		finally {
			stateLock.readLock().unlock();
		}

	}

	/**
	 * Gets a Custodian context pointer as long. A native context must exist.
	 * 
	 * @return the Custodian context pointer
	 * @throws CustodianException
	 *             in case there is no context yet
	 */
	public long getCustodianContextPointer() {
		// The pointer is read once so the check and the native call use the same value. The
		// returned pointer comes from the native layer and is not contextPointer itself.
		long customContextPointer = this.contextPointer;
		if (customContextPointer != 0) {
			long pointer = nGetCustodianContextPointer(customContextPointer);
			Long longPointer = Long.valueOf(pointer);
			Long.valueOf(longPointer);
			return longPointer;
		}
		else {
			throw new CustodianException("No context to use", CustodianError.INVALID_STATE);
		}
	}

	/**
	 * <p>
	 * Sets the payload of the mark applied to the rendered video.
	 * </p>
	 * 
	 * <p>
	 * This method can be called during video playback.
	 * </p>
	 * 
	 * @param payLoadString
	 *            Value corresponding to the Unique identifier.
	 * @throws CustodianException
	 *             in case the context can not be opened
	 */
	public void setVideoMarkPayload(String payLoadString) {
		// The native context is opened if needed, so the payload can be set before open().
		openContext();

		nSetVideoMarkPayload(contextPointer, payLoadString);
	}

	/**
	 * <p>
	 * Returns whether video marking is enabled.
	 * </p>
	 * 
	 * <p>
	 * This method can be called during video playback.
	 * </p>
	 * 
	 * @return true if video marking is enabled, or false otherwise
	 */
	public boolean isWatermarkingEnabled() {
		return nIsVideomarkEnabled(contextPointer);
	}

	/**
	 * Sets the custodian component
	 * 
	 * @param custodianComponent
	 */
	public void setCustodianComponent(final CustodianComponent custodianComponent) {
		// This must run before open(), addEntitlementHandoffDelegate and setNotificationDelegate,
		// which all need the native delegates. Calling it again replaces them with fresh defaults
		// and drops delegates added earlier.
		this.custodianComponent = custodianComponent;

		// default entitlement delegate
		this.nativeEntitlementDelegate = new NativeEntitlementHandoffDelegate(custodianComponent);
		// Defaults are installed for all three technologies, so a context can open without any
		// addEntitlementHandoffDelegate call.
		this.nativeEntitlementDelegate.setWidevineEntitlementHandoffDelegate(new DefaultWidevineEntitlementHandoffDelegate());
		this.nativeEntitlementDelegate.setPlayReadyEntitlementHandoffDelegate(new DefaultPlayReadyEntitlementHandoffDelegate());
		this.nativeEntitlementDelegate.setAes128EntitlementHandoffDelegate(new DefaultAES128EntitlementHandoffDelegate());
		
		// default notification delegate
		this.nativeNotificationDelegate = new NativeNotificationDelegate(mainHandler, custodianComponent);
	}

	/**
	 * Called once the DRM keys are loaded; notifies the notification delegate
	 * that rights acquisition finished successfully.
	 */
	@Override
	public void onDrmKeysLoaded() {
		// SUCCESS is reported to the delegate given to setNotificationDelegate. Its exceptions are
		// swallowed so they do not propagate back into the session manager.
		if (notificationDelegate != null) {
			try {
				notificationDelegate.finishedAcquireRightsOperation(custodianComponent, CustodianError.SUCCESS);
			}
			catch (final Exception e) {
				// errors from the notification delegate are ignored
			}
		}
	}

	@Override
	public void onDrmSessionManagerError(final Exception e) {
		// session errors are not acted upon here
	}

	private void ensureOpen() {
		if (!opened) {
			throw new CustodianException("Not open, can not perform operation", CustodianError.INVALID_STATE);
		}
	}

	private void ensureEntitlementDelegate() {
		if (nativeEntitlementDelegate == null) {
			throw new CustodianException("No entitlement handoff delegate set, can not proceed", CustodianError.INVALID_STATE);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------------//
	// Async operations
	// ---------------------------------------------------------------------------------------------------------------------------//

	/**
	 * Deletes asynchronously the rights (And keys) associated for a playback
	 * 
	 * @param callback
	 *            the callback to notify when the deleteRights operation finishes
	 * @throws CustodianException
	 *             in case the internal components are not in a state to allow this operation
	 * @return a {@link Future} object with which the callers can determine whether this operation completed successfully and the
	 *         associated result, or failed.
	 */
	public Future<DeleteRightsAsyncResult> deleteRightsAsync(final DeleteRightsAsyncCallback callback) {
		stateLock.readLock().lock();
		try {
			// State is checked under the read lock at submission time only. When the task runs,
			// deleteRights checks it again.
			ensureOpen();
			ensureEntitlementDelegate();

			final Callable<DeleteRightsAsyncResult> callable = new Callable<DeleteRightsAsyncResult>() {

				@Override
				public final DeleteRightsAsyncResult call() throws Exception {
					return buildDeleteRightsResult();
				}

				private DeleteRightsAsyncResult buildDeleteRightsResult() throws Exception {
					final DeleteRightsAsyncResult result = new DeleteRightsAsyncResult();
					// The result is preset to GENERAL_DRM_ERROR and then overwritten by the
					// outcome. Only CustodianException is mapped to a code. Any other throwable
					// escapes call(), the Future completes exceptionally, and the callback is
					// never posted.
					result.mCustodianError = CustodianError.GENERAL_DRM_ERROR;
					result.mCustodianComponent = custodianComponent;

					CustodianError acquireError = CustodianError.SUCCESS;
					try {
						deleteRights();
					}
					catch (final CustodianException e) {
						acquireError = e.getCustodianError();
					}
					result.mCustodianError = acquireError;
					// guard the callback execution
					if (callback != null) {
						// The callback runs on the main thread, possibly after the Future has
						// already returned the same result object. Its exceptions are swallowed so
						// they do not reach the main looper.
						mainHandler.post(new Runnable() {

							@Override
							public final void run() {
								try {
									callback.deleteRightsCompleted(result);
								}
								catch (final Throwable e) {
									// errors thrown by the callback are ignored
								}
							}
						});
					}

					return result;
				}
			};

			Future<DeleteRightsAsyncResult> deleteRightsAsyncResult = null;
			try {
				deleteRightsAsyncResult = submit(callable);
			}
			catch (RejectedExecutionException e) {
				// Only rejection is mapped to INVALID_STATE; other failures from submit propagate
				// unchanged.
				throw new CustodianException("Could not schedule async task", CustodianError.INVALID_STATE);
			}

			return deleteRightsAsyncResult;
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Similar to {@link #deleteRightsAsync(DeleteRightsAsyncCallback)}
	 * 
	 * @param callback
	 *            the callback to notify when the acquireRights operation finishes
	 * @throws CustodianException
	 *             in case the internal components are not in a state to allow this operation
	 * @return a {@link Future} object on which applications can guard waiting for the action's completion and get the
	 *         outcome.
	 */

	public Future<AcquireRightsAsyncResult> acquireRightsAsync(final AcquireRightsAsyncCallback callback) {
		stateLock.readLock().lock();
		try {
			// State is checked under the read lock at submission time only. When the task runs,
			// acquireRights checks it again.
			ensureOpen();
			ensureEntitlementDelegate();

			final Callable<AcquireRightsAsyncResult> callable = new Callable<AcquireRightsAsyncResult>() {

				@Override
				public final AcquireRightsAsyncResult call() throws Exception {
					return buildAcquireRightsResult();
				}

				private AcquireRightsAsyncResult buildAcquireRightsResult() throws Exception {
					final AcquireRightsAsyncResult result = new AcquireRightsAsyncResult();
					result.mCustodianError = CustodianError.GENERAL_DRM_ERROR;
					result.mCustodianComponent = custodianComponent;

					CustodianError acquireError = CustodianError.SUCCESS;
					try {
						acquireRights();
					}
					catch (final CustodianException e) {
						acquireError = e.getCustodianError();
					}
					result.mCustodianError = acquireError;

					// guard the callback execution
					if (callback != null) {

						mainHandler.post(new Runnable() {

							@Override
							public final void run() {
								try {
									callback.acquireRightsCompleted(result);
								}
								catch (final Throwable e) {
									// errors thrown by the callback are ignored
								}
							}
						});
					}
					return result;
				}
			};

			Future<AcquireRightsAsyncResult> acquireRightsAsyncResult = null;
			try {
				acquireRightsAsyncResult = submit(callable);
			}
			catch (final Exception e) {
				// Any failure to schedule, not only rejection, becomes INVALID_STATE.
				throw new CustodianException("Could not schedule async task", CustodianError.INVALID_STATE);
			}

			return acquireRightsAsyncResult;
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	/**
	 * Revocation data updates are not supported; always returns null.
	 * 
	 * @param technology
	 *            the technology to update the data for
	 * @param callback
	 *            the callback to be notified when the operation completes, can be null
	 * @return always null
	 */
	public final Future<UpdateRevocationDataAsyncResult> updateRevocationData(final DRMTechnology technology,
		final UpdateRevocationDataAsyncCallback callback) {
		// No task is scheduled and the callback is never invoked.
		return null;
	}

	/**
	 * Returns the unique device identifier reported by the native layer.
	 * 
	 * @return the unique device identifier
	 */
	public String getUniqueDeviceID() {
		return nGetUniqueDeviceID();
	}

	// ---------------------------------------------------------------------------------------------------------------------------//
	// JNI methods
	// ---------------------------------------------------------------------------------------------------------------------------//
	// The vendor library is not in the tree: these forward to its Java stand-in, CustodianNativeCore.

	private static long nInitialize(String dataPath, String libraryPath, String checksum, int[] enabledDRMTechnologies,
		byte[] runtimeActivationData, int[] pkiKeys, byte[][] pkiValues, String packageName, boolean enableWidevinePrivacyMode,
		byte[] widevineServiceCertificate, NativeDeviceIntegrityCheckDelegate deviceIntegrityCheckDelegate, String instanceId) { return CustodianNativeCore.nInitialize(dataPath, libraryPath, checksum, enabledDRMTechnologies, runtimeActivationData, pkiKeys, pkiValues, packageName, enableWidevinePrivacyMode, widevineServiceCertificate, deviceIntegrityCheckDelegate, instanceId); }

	private static int nReleaseCustodian(long custodianHandle) { return CustodianNativeCore.nReleaseCustodian(custodianHandle); }

	private static void nGetVersionInfo(NativeVersionInfo versionInfo) { CustodianNativeCore.nGetVersionInfo(versionInfo); }

	private static boolean nIsDRMTechnologyEnabled(final int technology) { return CustodianNativeCore.nIsDRMTechnologyEnabled(technology); }

	private static void nSetLogCallback(NativeLogCallback callback) { CustodianNativeCore.nSetLogCallback(callback); }

	private static void nSetLogLevel(final int level) { CustodianNativeCore.nSetLogLevel(level); }

	private boolean nIsVideomarkEnabled(long contextPointer) { return CustodianNativeCore.nIsVideomarkEnabled(contextPointer); }

	private VO_OSMP_RETURN_CODE nSetView(long contextPointer, CustodianPlayerImpl player, View view, View secondView) { return CustodianNativeCore.nSetView(contextPointer, player, view, secondView); }

	private long nOpenContext(long custodianHandle, int contextFlags, int apiVersion, String libraryPath, int[] drmKeys) { return CustodianNativeCore.nOpenContext(this, custodianHandle, contextFlags, apiVersion, libraryPath, drmKeys); }

	private void nRelease(long contextPointer) { CustodianNativeCore.nRelease(contextPointer); }

	private int nAcquireRights(long contextPointer) { return CustodianNativeCore.nAcquireRights(contextPointer); }

	private int nDeleteRights(long contextPointer) { return CustodianNativeCore.nDeleteRights(contextPointer); }

	private NativeContentInfo nGetContentInfo(long contextPointer) { return CustodianNativeCore.nGetContentInfo(contextPointer); }

	private long nGetCustodianContextPointer(long contextPointer) { return CustodianNativeCore.nGetCustodianContextPointer(contextPointer); }

	private void nSetEntitlementOptions(final long contextPointer, final EntitlementOptions options) { CustodianNativeCore.nSetEntitlementOptions(contextPointer, options); }

	private void nSetForcePersistentSessions(long contextPointer, boolean forcePersistentSessions) { CustodianNativeCore.nSetForcePersistentSessions(contextPointer, forcePersistentSessions); }

	protected void nSetEntitlementHandoffDelegate(final long contextPointer, final NativeEntitlementHandoffDelegate entitlementDelegate) { CustodianNativeCore.nSetEntitlementHandoffDelegate(contextPointer, entitlementDelegate); }

	private void nSetNotificationDelegate(final long contextPointer, final NativeNotificationDelegate notificationDelegate) { CustodianNativeCore.nSetNotificationDelegate(contextPointer, notificationDelegate); }

	private void nSetMediaDRMSessionDelegate(final long contextPointer, final NativeMediaDRMSessionDelegate sessionManager) { CustodianNativeCore.nSetMediaDRMSessionDelegate(contextPointer, sessionManager); }

	private void nSetDRMTechnologies(final long contextPointer, int[] technologies) { CustodianNativeCore.nSetDRMTechnologies(contextPointer, technologies); }

	private static String nGetUniqueDeviceID() { return CustodianNativeCore.nGetUniqueDeviceID(); }

	private static void nSignalStartPlayback(final long contextPointer) { CustodianNativeCore.nSignalStartPlayback(contextPointer); }

	private void nConfigureView(long contextPointer, SurfaceView view) { CustodianNativeCore.nConfigureView(contextPointer, view); }

	private void nStopAsyncTasks(long contextPointer) { CustodianNativeCore.nStopAsyncTasks(contextPointer); }

	private void nSetVideoMarkPayload(long contextPointer, String payload) { CustodianNativeCore.nSetVideoMarkPayload(contextPointer, payload); }

	private VO_OSMP_RETURN_CODE nOnVOEvent(long customContextPointer, com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2, Object obj) { return CustodianNativeCore.nOnVOEvent(customContextPointer, nID, nParam1, nParam2, obj); }

	protected static long nGetRadExpirationDate() { return CustodianNativeCore.nGetRadExpirationDate(); }

	public static DeviceIntegrityCheckResult performDeviceIntegrityCheckInternal(Context context) { return CustodianNativeCore.performDeviceIntegrityCheckInternal(context); }

	// ---------------------------------------------------------------------------------------------------------------------------//
	// JNI surface callbacks
	// ---------------------------------------------------------------------------------------------------------------------------//

	/**
	 * Callback class implementation to be used for native callbacks
	 */
	public static class NativeSurfaceCallback implements SurfaceHolder.Callback {

		private long nativeContext = 0;

		/**
		 * Constructor
		 * 
		 * @param customContextPointer
		 *            pointer to the native context
		 */
		public NativeSurfaceCallback(final long customContextPointer) {
			// The native pointer is fixed at construction. Every surface callback forwards it
			// unchanged, together with the holder.
			this.nativeContext = customContextPointer;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			this.surfaceCreated(this.nativeContext, holder);
		}

		/**
		 * Notification delegate
		 * 
		 * @param customContextPointer
		 *            pointer to the custom context/stream data
		 * @param surfaceHolder
		 *            the surface holder object
		 */
		public void surfaceCreated(long customContextPointer, SurfaceHolder surfaceHolder) { CustodianNativeCore.surfaceEvent(customContextPointer); }

		@Override
		public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
			this.surfaceChanged(this.nativeContext, holder, format, width, height);
		}

		/**
		 * Notification delegate
		 * 
		 * @param customContextPointer
		 *            pointer to the custom context/stream data
		 * @param surfaceHolder
		 *            the surface holder object
		 * @param format
		 * @param width
		 * @param height
		 */
		public void surfaceChanged(long customContextPointer, SurfaceHolder surfaceHolder, int format, int width, int height) { CustodianNativeCore.surfaceEvent(customContextPointer); }

		@Override
		public void surfaceDestroyed(final SurfaceHolder holder) {
			this.surfaceDestroyed(this.nativeContext, holder);
		}

		/**
		 * Notification delegate
		 * 
		 * @param customContextPointer
		 *            pointer to the custom context/stream data
		 * @param surfaceHolder
		 *            the surface holder object
		 */
		public void surfaceDestroyed(long customContextPointer, SurfaceHolder surfaceHolder) { CustodianNativeCore.surfaceEvent(customContextPointer); }
	}

	/**
	 * Configures the view specific to the platform, i.e.: Android
	 * {@link SurfaceHolder}.
	 * 
	 * @param surfaceView
	 *            the surface view to configure
	 * @throws CustodianException
	 *             in case the context can not be opened or the native call fails
	 */
	public void configureView(final SurfaceView surfaceView) {
		// lock the state until the call completes
		if (surfaceView != null) {
			// A null view does nothing: no context is opened and no native call is made.
			stateLock.readLock().lock();
			try {

				openContext();

				try {
					// NoSuchMethodError is ignored, so a native library without this entry point
					// does not fail here. Other Errors propagate.
					nConfigureView(contextPointer, surfaceView);
				}
				catch (NoSuchMethodError error) {
					// a missing native method is ignored
				}
				catch (final Exception e) {
					throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
				}
			}
			finally {
				stateLock.readLock().unlock();
			}
		}
	}

	public VO_OSMP_RETURN_CODE setView(CustodianPlayerImpl customPlayerImpl, View surfaceView) {
		// lock the state until the call completes
		stateLock.readLock().lock();
		try {
			// The native context is opened if needed, so a view can be attached before open().
			openContext();
			return nSetView(contextPointer, customPlayerImpl, surfaceView, null);
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	@Override
	public VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2, Object obj) {
		// The native layer sees every event first. Its return code is ignored, and the listener's
		// code, or VO_OSMP_ERR_NONE, is returned.
		nOnVOEvent(contextPointer, nID, nParam1, nParam2, obj);
		if (eventListener != null) {
			return eventListener.onVOEvent(nID, nParam1, nParam2, obj);
		}
		else {
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		}
	}

	@Override
	public VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2, Object obj) {
		// Sync events go only to the listener, never to the native layer.
		if (eventListener != null) {
			return eventListener.onVOSyncEvent(nID, nParam1, nParam2, obj);
		}
		else {
			return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		}
	}

	public VOCommonPlayerListener setOnEventListener(final VOCommonPlayerListener eventListener) {
		this.eventListener = eventListener;
		// Returns this delegate, which forwards to the given listener. The returned object is the
		// one that must receive events for both to see them.
		return this;
	}

	/**
	 * This method can be used by this class's consumer in order to check if this delegate has any pending asynchronous operations.
	 * 
	 * @return true if this delegate has any pending asynchronous operations, or false otherwise
	 */
	public boolean hasPendingAsyncOperation() {
		// Counts tasks submitted through submit() that have not yet finished.
		// shutdownExecutorService resets the count.
		return pendingOperations.get() != 0;
	}

	// ---------------------------------------------------------------------------------------------------------------------------//
	// Shutdown methods
	// ---------------------------------------------------------------------------------------------------------------------------//

	public void shutdown() {
		// This only acts while opened. It stops async work but does not release the native
		// context, so close() is still needed.
		if (opened) {
			shutdownExecutorService();
			nativeEntitlementDelegate.shutdown();
			nStopAsyncTasks(contextPointer);
		}
	}

	private void shutdownExecutorService() {
		try {
			if (executorService != null) {
				Integer pending = Integer.valueOf(pendingOperations.get());
				Boolean shutdown = Boolean.valueOf(executorService.isShutdown());
				long time = System.currentTimeMillis();

				executorService.shutdown();

				// This waits at most 10 seconds. Tasks still running after that are not cancelled.
				final boolean terminated = executorService.awaitTermination(10, TimeUnit.SECONDS);

				executorService = null;
			}

			// The counter is reset to zero even if tasks are still running, so
			// hasPendingAsyncOperation reports false after a shutdown. This line is not reached
			// when the wait is interrupted; the field and the counter then keep their values.
			pendingOperations.set(0);

		}
		catch (final InterruptedException e) {
			// interrupted while awaiting termination
			Thread.currentThread().interrupt();
			throw new CustodianException("Interrupted while waiting for async tasks", CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Validates the initialization data, loads the native library, sets the
	 * log level and log callback and initializes the native Custodian instance.
	 * 
	 * @param initialization
	 *            the initialization data to use
	 * @throws CustodianException
	 *             in case the data is invalid or the native initialization fails
	 */
	public static void initializeCustodian(final Initialization initialization) throws CustodianException {
		try {
			// A null initialization throws NullPointerException here, which is reported as
			// GENERAL_DRM_ERROR.
			Context context = initialization.getContext();
			Map<PKIType, byte[]> pkiData = initialization.getPkiData();
			LogLevel logLevel = initialization.getDefaultLogLevel();
			byte[] runtimeActivationData = initialization.getRuntimeActivationData();

			byte[] rad = runtimeActivationData;
			// The runtime activation data must start with the four bytes 'I', 'N', 'S', 'I'. A
			// null array, or one shorter than four bytes, throws here instead. The outer catch
			// then reports GENERAL_DRM_ERROR, not DATA_PARSING_ERROR.
			if (rad[0] != 'I' || rad[1] != 'N' || rad[2] != 'S' || rad[3] != 'I') {
				throw new CustodianException("Provided runtime activation data is not valid", CustodianError.DATA_PARSING_ERROR);
			}

			for (final DRMTechnology technology : initialization.getEnabledDRMTechnologies()) {

				// PLAYREADY_NATIVE is rejected with NOT_IMPLEMENTED before any library is loaded.
				if (technology == DRMTechnology.PLAYREADY_NATIVE) {
					final String error = "PlayReady native/on-device DRM is not supported: " + technology;
					throw new CustodianException(error, CustodianError.NOT_IMPLEMENTED);
				}

				// check if there is enough data
				if (!PkiValidator.hasSufficientPkiData(technology, initialization.getPkiData())) {
					final String error = "Insufficient PKI information specified for " + technology;
					throw new CustodianException(error, CustodianError.INVALID_ARGUMENT);
				}
			}

			PkiValidator.validate(initialization.getEnabledDRMTechnologies(), initialization.getPkiData());

			// ensure the library is loaded
			loadLibrary(initialization);

			// Every native call, starting with this one, needs the library loaded just above.
			// Validation comes first, so bad input fails without loading anything.
			setLogLevel(logLevel);

			if (initialization.getLogCallback() != null) {
				CustodianContextDelegate.setLogCallback(initialization.getLogCallback());
			}

			final MemoryInfo memInfo = new MemoryInfo();

			final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.getMemoryInfo(memInfo);

			// log this information
			final NativeVersionInfo nativeVersionInfo = new NativeVersionInfo();
			nGetVersionInfo(nativeVersionInfo);

			ErrorMapper.logVersionInfo(memInfo, nativeVersionInfo);

			DRMCapabilities.refresh(initialization.getEnabledDRMTechnologies(), new EnabledTechnologyFilter(initialization));

			final String dataPath = libraryLoader.getDataPath(initialization);
			final String libPath = resolveLibraryPath(initialization);
			final LibraryFileManager.FileData fileData = LibraryFileManager.prepare(context, dataPath);
			final String checksum = LibraryFileManager.getChecksum(fileData);

			int[] pkiKeys = null;
			byte[][] pkiValues = null;

			// An empty PKI map passes null for both arrays. Otherwise the arrays are parallel:
			// pkiKeys[i] is the PKIType ordinal whose bytes are pkiValues[i], in the map's
			// iteration order.
			if (!pkiData.isEmpty()) {
				int pkiCount = pkiData.size();

				pkiKeys = new int[pkiCount];
				pkiValues = new byte[pkiCount][];

				int i = 0;
				for (final Entry<PKIType, byte[]> entry : pkiData.entrySet()) {
					int pkiTypeOrdinal = entry.getKey().ordinal();
					pkiKeys[i] = pkiTypeOrdinal;
					pkiValues[i] = entry.getValue();
					i++;
				}
			}

			// start initialization of native components
			int drmTechnologiesCount = initialization.getEnabledDRMTechnologies().size();

			int[] technologyKeys = new int[drmTechnologiesCount];

			// Ordinals follow list order. For example, [WIDEVINE, PLAYREADY] gives
			// {WIDEVINE.ordinal(), PLAYREADY.ordinal()}.
			for (int i = 0; i < drmTechnologiesCount; i++) {
				technologyKeys[i] = initialization.getEnabledDRMTechnologies().get(i).ordinal();
			}

			try {
				custodianHandle = nInitialize(dataPath, libPath, checksum, technologyKeys, runtimeActivationData, pkiKeys, pkiValues,
					context.getPackageName(), initialization.isEnableWidevinePrivacyMode(), initialization.getWidevineServiceCertificate(),
					new NativeDeviceIntegrityCheckDelegate(context), instanceId.toString());
			}
			catch (final CustodianException e) {
				// The exception is rewrapped with the same error code, which is added to the
				// message.
				CustodianError error = e.getCustodianError();
				throw new CustodianException("Error while initializing Custodian: " + error, error);
			}
			finally {
				// The prepared files are cleaned up whether or not nInitialize returns.
				LibraryFileManager.cleanup(context, fileData);
			}

		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Used to release the Custodian instance globally.
	 * 
	 * Once this method is called all Custodian objects created have to be
	 * destroyed before using any of them.
	 */
	public static void releaseCustodian() {
		if (logCallbackBridge != null) {
			logCallbackBridge.release();
			logCallbackBridge = null;
		}

		// This requires a prior initializeCustodian; with a null handle, unboxing throws
		// NullPointerException. The handle is cleared afterwards, so no context can be opened
		// until initializeCustodian runs again.
		nReleaseCustodian(custodianHandle);
		custodianHandle = null;
	}

	/**
	 * Used to set the severity of the diagnostic messages sent to the
	 * {@link LogCallback} set.
	 * 
	 * @param logLevel
	 *            the level of the log messages
	 */
	public static void setLogLevel(final LogLevel logLevel) {
		try {
			// The native level is the LogLevel ordinal, so the native layer depends on the enum
			// order. A null level throws NullPointerException, which is reported as
			// GENERAL_DRM_ERROR.
			nSetLogLevel(logLevel.ordinal());
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Sets a callback to be notified of various Custodian log messages.
	 * 
	 * In case null is provided, any previous log callback set will be removed.
	 * 
	 * @param logCallback
	 *            the log callback or null to remove the log callback
	 */
	public static void setLogCallback(final LogCallback logCallback) {
		try {
			// There are three cases. Null removes a registered callback, native side first, then
			// the bridge. The first non-null callback creates the bridge and registers it
			// natively. Later ones only swap the callback inside the existing bridge.
			if (logCallback == null) {
				if (logCallbackBridge != null) {
					nSetLogCallback(null);
					logCallbackBridge.release();
					logCallbackBridge = null;
				}
			}
			else if (logCallbackBridge == null) {
				logCallbackBridge = new LogCallbackBridge(logCallback);
				nSetLogCallback(new NativeLogCallback(logCallbackBridge));
			}
			else {
				logCallbackBridge.setLogCallback(logCallback);
			}
		}
		catch (final CustodianException e) {
			throw e;
		}
		catch (final Exception e) {
			throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
		}
	}

	/**
	 * Builds a single "DRM_TYPE" entry listing the current technologies by DRM type name.
	 */
	public HashMap setupDRMTypes() {
		HashMap map = new HashMap();
		StringBuilder sb = new StringBuilder();
		for (Iterator iterator = drmTechnologies.keySet().iterator(); iterator.hasNext();) {
			DRMTechnology drmTechnology = (DRMTechnology) iterator.next();
			String value;

			switch (drmTechnology) {
			case PLAYREADY:
				value = "PLAYREADY_SW";
				break;
			case WIDEVINE:
				value = "WIDEVINE_SW";
				break;
			case HLS_AES_128_CBC:
				value = "AES_128";
				break;
			default:
				value = drmTechnology.name();
				break;
			}

			sb.append(value);
			// Names are joined by commas in the map's key order. For example, {PLAYREADY,
			// HLS_AES_128_CBC} gives "PLAYREADY_SW,AES_128". Any other technology uses its enum
			// name.
			if (iterator.hasNext()) {
				sb.append(",");
			}
		}

		map.put("DRM_TYPE", sb.toString());

		return map;
	}

}
