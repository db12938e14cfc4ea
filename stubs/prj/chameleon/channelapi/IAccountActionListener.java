/*
 * Stand-in for the channel framework (stubs/): told when the signed-in account logs out.
 */
package prj.chameleon.channelapi;

public interface IAccountActionListener {
    void onAccountLogout();
}
