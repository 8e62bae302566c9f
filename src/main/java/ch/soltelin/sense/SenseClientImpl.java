/*
 * Implements SenseClient for one application reference on top of the workspace core service. The
 * core services are fetched again on every call. If they are unavailable, the SenseException
 * becomes an unchecked IllegalStateException, so the interface methods need not declare it. Remote
 * services are JSON-RPC proxies over a stream pair opened by name through the stream opener. The
 * intent launcher is built once, from the authorized apps passed in.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.googlecode.jsonrpc4j.DefaultExceptionResolver;
import com.googlecode.jsonrpc4j.ExceptionResolver;
import com.googlecode.jsonrpc4j.JsonRpcClient;
import com.googlecode.jsonrpc4j.ProxyUtil;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SenseClientImpl implements ClientRegistry.SenseClient {
	private static Logger log = LoggerFactory.getLogger(SenseClientImpl.class);

	private final WorkspaceCoreService workspaceService;
	private final String appRef;
	private final ClientRegistry.IntentLauncher launcher;

	/**
	 * The launcher is the only object created here; everything else is looked up per call.
	 */
	public SenseClientImpl(Context context, WorkspaceCoreService workspaceService, String appRef, List<AppInfo> authorizedApps) {
		this.workspaceService = workspaceService;
		this.appRef = appRef;
		this.launcher = new ServiceLauncher(context, workspaceService, authorizedApps);
	}

	@Override
	public StreamOpener getDeprecatedStorage() {
		return resolveCoreService().getStreamOpener(appRef);
	}

	@Override
	public <T> T getService(Class<T> iface, String serviceName) {
		// Uses jsonrpc4j's default exception resolver.
		return getService(iface, serviceName, DefaultExceptionResolver.INSTANCE);
	}

	/**
	 * Each call builds a new mapper that ignores unknown JSON properties and opens a fresh stream
	 * pair for serviceName. The returned proxy writes requests to the output stream and reads
	 * replies from the input stream. An IOException while opening is logged and rethrown as
	 * IllegalStateException.
	 */
	@Override
	public <T> T getService(Class<T> iface, String serviceName, ExceptionResolver exceptionResolver) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			objectMapper.enable(MapperFeature.REQUIRE_SETTERS_FOR_GETTERS);
			StreamPair streamPair = getDeprecatedStorage().openStream(serviceName);
			JsonRpcClient jsonRpcClient = new JsonRpcClient(objectMapper);
			jsonRpcClient.setExceptionResolver(exceptionResolver);
			return ProxyUtil.createClientProxy(iface.getClassLoader(), iface, false, jsonRpcClient, streamPair.openInput(), streamPair.openOutput());
		} catch (IOException e) {
			log.error("Error while loading service ", e);
			throw new IllegalStateException(e);
		}
	}

	@Override
	public ClientRegistry.IntentLauncher getIntentLauncher() {
		return launcher;
	}

	/**
	 * Returns a new SenseContext on each call, wrapping the current core context with this
	 * client's appRef.
	 */
	@Override
	public SenseContext getSenseContext() {
		return new SenseContext(resolveCoreService().getSenseContext(), appRef);
	}

	@Override
	public ProxyClient getSettings() {
		return resolveCoreService().getProxyClient();
	}

	@Override
	public boolean isOffline() {
		return resolveCoreService().isOffline();
	}

	private SenseSdk.SenseServices resolveCoreService() {
		try {
			return workspaceService.requireSenseServices();
		} catch (SenseException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The workspace id is the user name reported by the workspace service.
	 */
	@Override
	public String getWorkspaceId() {
		return workspaceService.getUserName();
	}

	/**
	 * Scans the policy's authorized apps in order and returns the name of the first entry whose
	 * reference matches appRef. If none matches, it throws IllegalStateException.
	 */
	@Override
	public String getAppName() {
		for (ApplicationMetadata application : resolveCoreService().getPolicy().getAuthorizedApps()) {
			if (StringUtils.equals(appRef, application.getApplicationRef())) {
				return application.getName();
			}
		}

		throw new IllegalStateException("Component is not allowed");
	}

	/**
	 * Each call returns a new watcher instance.
	 */
	@Override
	public TextWatcher getTextWatcher() {
		return new ClientTextWatcher();
	}

	class ClientTextWatcher implements TextWatcher {
		private ClientTextWatcher() {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			resolveCoreService().logout();
		}

	}
}
