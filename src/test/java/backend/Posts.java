package backend;

/** Test fixture: puts a user's post straight into the stand-in server's community store. */
public final class Posts {
    private Posts() {
    }

    /** A post of the user in the module (7363 dynamics, 7365 blogs) and community ("-1": the user alone); returns its id. */
    public static int add(BackendServer server, int userId, int moduleId, String content, String communityId) {
        return server.community.addPost(userId, moduleId, content, "", communityId);
    }

    /** The same with pictures: fileAddress holds their addresses joined with "&". */
    public static int add(BackendServer server, int userId, int moduleId, String content, String fileAddress, String communityId) {
        return server.community.addPost(userId, moduleId, content, fileAddress, communityId);
    }
}
