/*
 * Receives the game engine type once that engine reports it has loaded.
 */
package com.ralneza.shell;

import com.jaltetro.bridge.base.MediatorInterface;

public interface GameEngineInterface {
    public void onGameEngineLoad(MediatorInterface.GameEngineType engineType );
}
