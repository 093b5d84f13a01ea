// Stand-in for the app's servers, for tests on this machine (state in memory, lost on exit):
// - the socket.io server at http://live-server.example:3001, path /base64:YOUR_SOCKET_KEY;
// - the REST server at https://app.example/ (image upload and download);
// - the update server at https://updates.example/api/vi/apk;
// - test control endpoints at http://live-server.example:3001/stand-in/...
// Start: node stubs/server/server.js (names resolve through stubs/hosts, TLS from stubs/tls).
const crypto = require('crypto');
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');
const { Server } = require('socket.io');

const DAY = 24 * 3600 * 1000;
const now = () => new Date().toISOString();
const uuid = () => crypto.randomUUID();
let st;
function reset() {
  st = { status: { version: '1.0', active: true, build: 1 }, closed: false, users: [], codes: {}, refused: [], support: [],
    sessions: [], images: [], files: {}, tickets: [], responses: [], connections: 0 };
}
reset();

// Payloads are query strings with form-encoded values; only the known keys are read.
function fields(text, keys) {
  return Object.fromEntries([...new URLSearchParams(String(text ?? ''))].filter(([k]) => keys.includes(k)));
}
const text = (v) => (v === undefined || v === 'null' ? null : v);
const int = (v, d = 0) => (Number.isNaN(parseInt(v, 10)) ? d : parseInt(v, 10));

const byCell = (cell) => st.users.find((u) => u.cell === cell);
function userFor(cell) {
  let user = byCell(cell);
  if (!user) {
    const t = now();
    user = { id: uuid(), fid: null, cell, title: null, active: 0, ban: 0, created_at: t, updated_at: t, deleted_at: null };
    st.users.push(user);
  }
  return user;
}
const view = (user, token) => ({ ...user, remember_token: token });
function login(user, name) {
  const t = Date.now();
  const session = { id: uuid(), user_id: user.id, name, created_at: new Date(t).toISOString(),
    expires_at: new Date(t + 30 * DAY).toISOString(), is_active: true, token: crypto.randomBytes(20).toString('hex') };
  st.sessions.push(session);
  return session;
}
// The session of a token that is neither revoked nor expired, with its user.
function auth(token) {
  const session = st.sessions.find((s) => s.token === token && s.is_active && Date.parse(s.expires_at) > Date.now());
  return session && { session, user: st.users.find((u) => u.id === session.user_id) };
}
const tokenInfo = ({ user_id, ...info }) => info;
const imagesOf = (user) => st.images.filter((i) => i.user_id === user.id);
const apiResponse = (status, message, data, errors) => ({ status, message, data, errors, created_at: now(), updated_at: now() });

// A real server answers over a network; the app registers each reply's listener just after its emit.
const LATENCY_MS = 100;
function onSocket(socket) {
  st.connections++;
  const on = (event, handler) => socket.on(event, (...args) => setTimeout(() => {
    try { handler(...args); } catch (e) { console.error(event, e); }
  }, LATENCY_MS));
  on('status', () => socket.emit('status', [st.status]));
  // Code -1 refuses a cell: one marked refused through /stand-in/refuse, or one not of the form 09xxxxxxxxx.
  // Otherwise the code goes to the cell by SMS (kept in st.codes) and the reply carries 0, not the code.
  on('verify', (cell) => {
    const refused = !/^09\d{9}$/.test(cell) || st.refused.includes(cell);
    const code = refused ? -1 : crypto.randomInt(100000, 1000000);
    if (refused) delete st.codes[cell]; else st.codes[cell] = code;
    socket.emit(`verify.${cell}`, { cell, code: refused ? -1 : 0 });
  });
  on('supportVerifyRequest', (cell) => st.support.push({ cell, created_at: now() }));
  on('authentication', (payload) => {
    const { code, cell, name } = fields(payload, ['code', 'cell', 'name']);
    if (cell === undefined || st.codes[cell] === undefined) return;
    // A wrong code is answered with the cell alone: a user without a remember_token.
    if (String(st.codes[cell]) !== code) return socket.emit(`user.authentication.${name}.${cell}`, { cell });
    delete st.codes[cell];
    const user = userFor(cell);
    socket.emit(`user.authentication.${name}.${cell}`, view(user, login(user, name).token));
  });
  // The events below carry the remember_token; an unknown, revoked or expired one gets no reply.
  const authed = (event, handler) => on(event, (...args) => {
    const a = auth(args[args.length - 1]);
    if (a) handler(a, ...args);
  });
  authed('sync', ({ user, session }) => socket.emit(`sync.${user.cell}`, { ...view(user, session.token), images: imagesOf(user) }));
  authed('activate', ({ user, session }) => {
    if (!user.ban) Object.assign(user, { active: 1, updated_at: now() });
    socket.emit(`status.${user.cell}`, view(user, session.token));
  });
  authed('session', ({ user }) => socket.emit(`session.${user.cell}`, st.sessions.filter((s) => s.user_id === user.id).map(tokenInfo)));
  authed('signout', ({ user, session }) => {
    st.sessions = st.sessions.filter((s) => s !== session);
    socket.emit(`signout.${user.id}`);
  });
  authed('user.update', ({ user, session }, payload) => {
    const f = fields(payload, ['cell', 'fid', 'title']);
    const cell = text(f.cell);
    if (cell && /^09\d{9}$/.test(cell) && !byCell(cell)) user.cell = cell;
    Object.assign(user, { fid: text(f.fid) === null ? null : int(f.fid), title: text(f.title), updated_at: now() });
    socket.emit(`user.update.${user.id}`, view(user, session.token));
  });
  const ticketKeys = ['level', 'department', 'title', 'description', 'state', 'rate', 'archive', 'id'];
  const ticketFields = (f) => ({ level: int(f.level), department: int(f.department), title: text(f.title),
    description: text(f.description), state: int(f.state), rate: int(f.rate), archive: int(f.archive) });
  authed('ticket', ({ user }, payload) => {
    const t = now();
    const ticket = { id: uuid(), user_id: user.id, resolver_id: null, ...ticketFields(fields(payload, ticketKeys)),
      respondent: null, created_at: t, updated_at: t };
    st.tickets.push(ticket);
    socket.emit(`ticket.${user.id}`, ticket);
  });
  authed('ticketupdate', ({ user }, payload) => {
    const f = fields(payload, ticketKeys);
    const ticket = st.tickets.find((t) => t.id === f.id && t.user_id === user.id);
    if (!ticket) return;
    Object.assign(ticket, ticketFields(f), { updated_at: now() });
    socket.emit(`ticket.${user.id}`, ticket);
  });
  authed('ticketResponse', ({ user }, payload) => {
    const f = fields(payload, ['id', 'feedBack']);
    if (!st.tickets.some((t) => t.id === f.id && t.user_id === user.id) || !f.feedBack) return;
    const t = now();
    const response = { id: uuid(), ticket_id: f.id, sender_id: user.id, message: f.feedBack,
      replyer: user.title ?? user.cell, sender: 'user', created_at: t, updated_at: t };
    st.responses.push(response);
    socket.emit(`response.${f.id}`, response);
  });
  // A bad token gets an answer here, as the reply channel is named by the session id alone.
  on('revoke', (token, id) => {
    const a = auth(token);
    const target = st.sessions.find((s) => s.id === id);
    let reply;
    if (!a) reply = apiResponse(false, 'unauthorized', {}, { token: 'invalid or expired token' });
    else if (!target || target.user_id !== a.user.id) reply = apiResponse(false, 'not found', {}, { id: 'no such session for this user' });
    else {
      st.sessions = st.sessions.filter((s) => s !== target);
      reply = apiResponse(true, 'revoked', { id }, {});
    }
    socket.emit(`revoke.${id}`, reply);
  });
}

function send(res, code, body, type = 'application/json') {
  res.writeHead(code, { 'Content-Type': type });
  res.end(type === 'application/json' ? JSON.stringify(body) : body);
}
function body(req) {
  return new Promise((resolve) => {
    const parts = [];
    req.on('data', (c) => parts.push(c)).on('end', () => resolve(Buffer.concat(parts)));
  });
}
// multipart/form-data -> [{ name, filename, type, data }]
function multipart(buf, contentType) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/.exec(contentType || '');
  if (!m) return [];
  const sep = Buffer.from('--' + (m[1] || m[2]));
  const out = [];
  for (let at = buf.indexOf(sep); at >= 0;) {
    const next = buf.indexOf(sep, at + sep.length);
    if (next < 0) break;
    const part = buf.subarray(at + sep.length + 2, next - 2);
    const split = part.indexOf('\r\n\r\n');
    const head = part.subarray(0, split).toString();
    out.push({ name: /name="([^"]*)"/.exec(head)?.[1], filename: /filename="([^"]*)"/.exec(head)?.[1],
      type: /content-type:\s*(\S+)/i.exec(head)?.[1], data: part.subarray(split + 4) });
    at = next;
  }
  return out;
}

// An empty zip archive: enough bytes to stand for the APK.
const apk = Buffer.concat([Buffer.from('PK\x05\x06'), Buffer.alloc(18)]);
async function rest(req, res) {
  const host = (req.headers.host || '').split(':')[0];
  const url = new URL(req.url, 'https://' + host);
  if (host === 'updates.example' && req.method === 'GET' && url.pathname === '/api/vi/apk') {
    return send(res, 200, apk, 'application/vnd.android.package-archive');
  }
  if (host !== 'app.example') return send(res, 404, { error: 'not found' });
  const a = auth((req.headers.authorization || '').replace(/^Bearer /, ''));
  if (req.method === 'POST' && url.pathname === '/api/v1/image/upload') {
    if (!a) return send(res, 401, { error: 'unauthorized' });
    const parts = multipart(await body(req), req.headers['content-type']);
    const file = parts.find((p) => p.name === 'image' && p.filename !== undefined);
    if (!file) return send(res, 400, { error: 'image part missing' });
    const name = parts.find((p) => p !== file && p.filename === undefined)?.data.toString() || file.filename;
    const t = now();
    const image = { id: uuid(), user_id: a.user.id, model_id: a.user.id, model: 'user', name, path: name,
      active: 1, created_at: t, updated_at: t, deleted_at: null };
    st.images.push(image);
    st.files[image.id] = { type: file.type || 'application/octet-stream', data: file.data };
    return send(res, 200, image);
  }
  const m = /^\/api\/v1\/image\/([\w-]+)$/.exec(url.pathname);
  if (req.method === 'GET' && m) {
    if (!a) return send(res, 401, { error: 'unauthorized' });
    const f = st.files[m[1]];
    return f ? send(res, 200, f.data, f.type) : send(res, 404, { error: 'no such image' });
  }
  send(res, 404, { error: 'not found' });
}

// Test control: read state and set up cases.
function control(req, res) {
  const url = new URL(req.url, 'http://localhost');
  const q = Object.fromEntries(url.searchParams);
  const route = `${req.method} ${url.pathname}`;
  if (route === 'GET /stand-in/state') {
    const { files, ...state } = st;
    return send(res, 200, state);
  }
  if (route === 'POST /stand-in/reset') { reset(); return send(res, 200, {}); }
  if (route === 'POST /stand-in/refuse' && q.cell) { st.refused.push(q.cell); return send(res, 200, {}); }
  // While closed, socket connections are refused (the client gets connect_error).
  if (route === 'POST /stand-in/close') { st.closed = q.closed !== 'false'; return send(res, 200, {}); }
  if (route === 'POST /stand-in/status') {
    Object.assign(st.status, { version: q.version ?? st.status.version, build: int(q.build, st.status.build),
      active: q.active === undefined ? st.status.active : q.active === 'true' });
    return send(res, 200, st.status);
  }
  // Finds or makes the user of a cell and sets ban and active where given.
  if (route === 'POST /stand-in/user' && q.cell) {
    const user = userFor(q.cell);
    if (q.ban !== undefined) user.ban = int(q.ban);
    if (q.active !== undefined) user.active = int(q.active);
    return send(res, 200, user);
  }
  // Opens a session as a verified login would, and answers with the user and its remember_token.
  if (route === 'POST /stand-in/login' && q.cell) {
    const user = userFor(q.cell);
    return send(res, 200, view(user, login(user, q.name || 'test').token));
  }
  send(res, 404, { error: 'not found' });
}

const tls = path.join(__dirname, '..', 'tls');
const socketServer = http.createServer(control);
new Server(socketServer, { path: '/base64:YOUR_SOCKET_KEY' })
  .use((socket, next) => next(st.closed ? new Error('refused') : undefined)).on('connection', onSocket);
const restServer = https.createServer({ key: fs.readFileSync(path.join(tls, 'key.pem')),
  cert: fs.readFileSync(path.join(tls, 'cert.pem')) }, (req, res) => rest(req, res).catch((e) => send(res, 500, { error: String(e) })));
socketServer.listen(3001, '127.0.0.1', () => restServer.listen(443, '127.0.0.1',
  () => console.log('stand-in listening: socket.io http://127.0.0.1:3001, https://127.0.0.1:443')));
