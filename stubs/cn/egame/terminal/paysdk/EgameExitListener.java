/*
 * Stand-in for China Telecom's game billing SDK: its exit dialog listener.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {

    void exit();

    void cancel();
}
