// Stand-in for the game SDK's role report.
package com.obratix.android.uo.model;

public class UserExtData {
    public final Type type;
    public final Role role;
    public final Server server;
    public final String vipLv;
    public final int balance;

    public UserExtData(Type type, Role role, Server server, String vipLv, int balance) {
        this.type = type;
        this.role = role;
        this.server = server;
        this.vipLv = vipLv;
        this.balance = balance;
    }

    public enum Type {
        EnterServer, CreateRole, LevelUp
    }

    public static class Server {
        public final String id;
        public final String name;
        public final String cpId;
        public final String cpName;

        public Server(String id, String name, String cpId, String cpName) {
            this.id = id;
            this.name = name;
            this.cpId = cpId;
            this.cpName = cpName;
        }
    }

    public static class Role {
        public final long id;
        public final String name;
        public int level;
        public String roleCreateTime;

        public Role(long id, String name, int level) {
            this.id = id;
            this.name = name;
            this.level = level;
        }
    }
}
