#!/usr/bin/env python3
"""Stand-in for the app's server app.example (run by stubs/serve): the DAOs' endpoints, 405 on
another method, and files by GET, from the data folder (argument 1, else data/ here)."""
import collections, email, itertools, json, os, ssl, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = sys.argv[1] if len(sys.argv) > 1 else HERE + '/data'
db = json.load(open(DATA + '/db.json'))
board = {m['id']: m for m in db['messages']}
ids = itertools.count(max(map(int, board), default=0) + 1)
files, subscriptions, opens = {}, collections.defaultdict(set), []


def ok(data):
    return data is not None and {'_success': True, 'data': data}


def top(item):
    return item and dict(item, _success=True)


def channel(key, value, nodes=db['channels']):
    for node in nodes:
        hit = node if node.get(key) == value else channel(key, value, node.get('children', []))
        if hit:
            return hit


def subscribe(f):
    if f.get('userId') and f.get('channelId'):
        subscriptions[f['userId']].add(f['channelId'])
        return ok(sorted(subscriptions[f['userId']]))


def points(f):
    return [r for r in db['integral'] if r['userId'] == f['userId']]


def add(f):
    if f.get('title'):
        f['id'] = str(next(ids))
        board[f['id']] = f
        return ok(f['id'])


def upload(f):
    if isinstance(f.get('file'), tuple):
        path = 'upload/%d-%s' % (len(files), f['file'][0])
        files[path] = f.pop('file')[1]
        return ok(dict(f, url='https://app.example/' + path))


C, I, G = 'configapi/api/config/', 'integralapi/api/integral/', 'govapi/api/'
ROUTES = {'GET': {
    C + 'site/getSiteInfo': lambda f: top(json.load(open(DATA + '/json/config/site.sitejson'))),
    'operationapi/api/operation/statistics/openApp': lambda f: ok(len(opens.append(f) or opens)),
    G + 'getAppMessageBoradContent': lambda f: ok(board.get(f.get('id'))),
    G + 'getAppMessageBoradLeaderList': lambda f: ok(db['leaders']),
    G + 'appMessageBoradStatistics': lambda f: ok({'total': len(board)}),
    G + 'getAppMessageBoradDeptList': lambda f: ok(db['depts']),
    G + 'getAppMessageBoardType': lambda f: ok(db['types']),
    G + 'getAppMessageBoradList': lambda f: ok(list(board.values())),
}, 'POST': {
    C + 'appTpl/getClienttplData': lambda f: ok(db['config']),
    C + 'channel/getChannelList': lambda f: top({'list': db['channels']}),
    C + 'channel/getChildChannelListByCode': lambda f: top(channel('code', f.get('code'))),
    C + 'channel/getChannelById': lambda f: ok(channel('id', f.get('id'))),
    'memberapi/api/member/subscribe': subscribe,
    I + 'detail/list': lambda f: 'userId' in f and ok(points(f)),
    I + 'user/query': lambda f: 'userId' in f and ok({'total': sum(r['points'] for r in points(f))}),
    I + 'rule/display': lambda f: ok(db['rules']),
    G + 'app/image/upload': upload,
    G + 'getAppMessageBoradDomain': lambda f: ok(db['domains']),
    G + 'editAppMessageBorad': lambda f: f.get('id') in board and ok(board[f['id']].update(f) or board[f['id']]),
    G + 'getAppMessageBoradSearchList': lambda f: ok([m for m in board.values() if f.get('keyword', '') in m.get('title', '') + m.get('content', '')]),
    G + 'addAppMessageBorad': add,
    G + 'deleteAppMessageBorad': lambda f: ok(board.pop(f['id'], None)),
}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path[1:]
        key = path.rsplit('/', 1)[0] if path.startswith(G + 'deleteAppMessageBorad/') else path
        handler = ROUTES[self.command].get(key)
        if not handler:
            if self.command == 'POST' or key in ROUTES['POST']:
                return self.reply(405)
            file = os.path.join(DATA, path)
            body = files.get(path, os.path.isfile(file) and open(file, 'rb').read())
            return self.reply(404) if body is False else self.reply(200, body)
        f = dict(parse_qsl(url.query))
        data = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        kind = self.headers.get('Content-Type', '')
        if kind.startswith('multipart/'):
            for part in email.message_from_bytes(b'Content-Type: ' + kind.encode() + b'\r\n\r\n' + data).get_payload():
                value = part.get_payload(decode=True)
                name = part.get_param('name', header='content-disposition')
                f[name] = (part.get_filename(), value) if part.get_filename() else value.decode()
        else:
            f.update(parse_qsl(data.decode()))
        if key != path:
            f['id'] = path[len(key) + 1:]
        self.reply(200, json.dumps(handler(f) or {'_success': False}).encode())

    do_POST = do_GET

    def reply(self, code, body=b''):
        self.send_response(code)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
tls.load_cert_chain(HERE + '/.tls/cert.pem', HERE + '/.tls/key.pem')
server.socket = tls.wrap_socket(server.socket, server_side=True)
server.serve_forever()
