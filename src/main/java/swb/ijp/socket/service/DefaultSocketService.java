package swb.ijp.socket.service;

public class DefaultSocketService extends SocketService {
}
