/*
 * Lazily created singleton that forwards an engine-load message from AndroidMediator to a
 * registered GameEngineInterface. The constructor registers a responder route for
 * OnGameEngineLoad. When that message arrives, the "engine" field of the JSON payload chooses
 * Cocos or Unity, and that type goes to the manager set by registManager, which must be set before
 * the message arrives.
 */
package com.ralneza.shell;

import com.google.gson.Gson;
import com.jaltetro.bridge.base.MediatorInterface;
import com.jaltetro.mediator.base.AndroidMediator;
import com.jaltetro.mediator.base.MediatorCallback;

import java.util.HashMap;
import java.util.Map;

public class GameEngineAdaptor {
	private static GameEngineAdaptor INSTANCE;

	/**
	 * The null check is repeated inside the lock so that two first callers do not both construct
	 * an instance.
	 */
	public static GameEngineAdaptor getInstance() {
		if (INSTANCE == null) {
			synchronized (GameEngineAdaptor.class) {
				if (INSTANCE == null) {
					INSTANCE = new GameEngineAdaptor();
				}
			}
		}
		return INSTANCE;
	}
	public static GameEngineAdaptor instance(){
		return getInstance();
	}

	GameEngineInterface gameEnginManager ;

	// 注册 OnGameEngineLoad 作为引擎加载消息的响应者
	public GameEngineAdaptor() {
		AndroidMediator.getInstance()
		.registResponser(
				"jojo://com.ralneza.unity.bridge.JJCGameEngineAdaptor"
						+"/instance"
						+"/OnGameEngineLoad", "GameEngineAdaptor.instance.OnGameEngineLoad");
	}

	void OnCocosLoad() {
		this.gameEnginManager.onGameEngineLoad(MediatorInterface.GameEngineType.eGameCocos);
	}
	void OnUnityLoad() {
		this.gameEnginManager.onGameEngineLoad(MediatorInterface.GameEngineType.eGameUnity);
	}

	public void OnGameEngineLoad(String jsonString, String responserId, MediatorCallback callback) {
		Map<String, String> configMap = new HashMap<>();
		Gson gson = new Gson();
		try {
			configMap = gson.fromJson(jsonString, Map.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Matching ignores case: "Unity" becomes "unity" and calls OnUnityLoad, "creator" is
		// handled like "cocos", and any other name does nothing.
		String engineName = configMap.get("engine").toLowerCase();
		switch (engineName){
			case "cocos":
			case "creator":
				OnCocosLoad();
				break;
			case "unity":
				OnUnityLoad();
				break;
		}
	}
	public void registManager(GameEngineInterface mgr  ){
		this.gameEnginManager = mgr;
	}

	static String AndroidBridgeClassStr = "com.jaltetro.bridge.base.AndroidBridge";
}
